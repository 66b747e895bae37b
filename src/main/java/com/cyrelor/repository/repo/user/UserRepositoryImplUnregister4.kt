package com.cyrelor.repository.repo.user

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * unregister 使用的空回调，不做处理。
 */
internal object UserRepositoryImplUnregister4 : Lambda<Unit>(1), Function1<String, Unit> {
    /**
     * The message string is ignored, and nothing is logged or shown here.
     */
    override fun invoke(_msg: String) {
    }
}
