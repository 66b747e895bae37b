package com.cyrelor.repository.repo.user

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * sendPageStart 使用的映射，原样返回结果。
 */
internal object UserRepositoryImplSendPageStart3 : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Identity mapping, so null passes through as null.
     */
    override fun invoke(it: Any?) = it
}
