package com.cyrelor.repository.repo.user

import com.cyrelor.repository.network.api.model.user.LoginResponse

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * quickLogin 使用的映射，原样返回登录结果。
 */
internal object UserRepositoryImplQuickLogin4 : Lambda<LoginResponse>(1), Function1<LoginResponse, LoginResponse> {
    /**
     * Identity mapping that returns the same LoginResponse instance, not a copy.
     */
    override fun invoke(response: LoginResponse): LoginResponse {
        return response
    }
}
