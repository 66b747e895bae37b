package com.cyrelor.repository.repo.user

import com.cyrelor.repository.network.api.model.user.UserInfo

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * getUserInfo 使用的空回调，不做处理。
 */
internal object UserRepositoryImplGetUserInfo4 : Lambda<Unit>(1), Function1<UserInfo, Unit> {
    /**
     * The user info is dropped, and this callback has no side effects.
     */
    override fun invoke(user: UserInfo) {
    }
}
