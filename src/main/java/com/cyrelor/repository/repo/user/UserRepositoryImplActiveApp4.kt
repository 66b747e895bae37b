/*
 * Provides one shared function object that takes Unit; invoking it returns at once and has no
 * effect.
 */
package com.cyrelor.repository.repo.user

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * activeApp 使用的空回调，不做处理。
 */
internal object UserRepositoryImplActiveApp4 : Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(v: Unit) {
    }
}
