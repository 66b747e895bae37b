/*
 * Provides one shared function object that accepts any value, null included, and discards it
 * without reading it.
 */
package com.cyrelor.repository.repo.user

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * bindJiguangId 使用的空回调，不做处理。
 */
internal object UserRepositoryImplBindJiguangId3 : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
    }
}
