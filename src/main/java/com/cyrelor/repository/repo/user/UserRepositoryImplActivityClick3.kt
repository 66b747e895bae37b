/*
 * Provides one shared function object that takes Unit; every caller reuses this instance, and
 * calling it changes nothing.
 */
package com.cyrelor.repository.repo.user

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * activityClick 使用的空回调，不做处理。
 */
internal object UserRepositoryImplActivityClick3 : Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(v: Unit) {
    }
}
