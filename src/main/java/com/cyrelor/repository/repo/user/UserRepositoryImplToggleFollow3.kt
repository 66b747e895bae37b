package com.cyrelor.repository.repo.user

import com.cyrelor.repository.network.api.model.user.FollowResponse

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * toggleFollow 使用的映射，原样返回关注结果。
 */
internal object UserRepositoryImplToggleFollow3 : Lambda<FollowResponse>(1), Function1<FollowResponse, FollowResponse> {
    /**
     * Returns the same FollowResponse instance unchanged, so callers see the original object.
     */
    override fun invoke(it: FollowResponse): FollowResponse {
        return it
    }
}
