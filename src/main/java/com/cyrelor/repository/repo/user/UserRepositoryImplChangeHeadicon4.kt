/*
 * Provides one shared function object that accepts any response, null included, and drops it
 * without inspecting it.
 */
package com.cyrelor.repository.repo.user

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * changeHeadicon 使用的空回调，不做处理。
 */
internal object UserRepositoryImplChangeHeadicon4 : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(response: Any?) {
    }
}
