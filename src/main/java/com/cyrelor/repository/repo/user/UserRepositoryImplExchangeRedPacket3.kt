/*
 * Provides one shared function object that takes any result, null included, and ignores it, so
 * nothing follows the call.
 */
package com.cyrelor.repository.repo.user

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * exchangeRedPacket 使用的空回调，不做处理。
 */
internal object UserRepositoryImplExchangeRedPacket3 : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
    }
}
