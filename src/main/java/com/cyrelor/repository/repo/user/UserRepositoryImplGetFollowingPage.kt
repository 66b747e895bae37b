/*
 * Fetches one page of the users that a given user follows. It builds the same request shape as the
 * followers lookup.
 */
package com.cyrelor.repository.repo.user

import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.PageData
import com.cyrelor.repository.network.api.model.request.FollowListRequest
import com.cyrelor.repository.network.api.model.user.FollowListItem

/**
 * 获取关注列表（分页）。
 */
internal suspend fun UserRepositoryImpl.getFollowingPage(
    userId: Int,
    page: Int,
    pageSize: Int
): ApiResponse<PageData<FollowListItem>> {
    // The service response is returned unchanged; no validation of page or pageSize happens before
    // the call.
    return userService.getFollowingList(FollowListRequest(userId = userId, page = page, pageSize = pageSize))
}
