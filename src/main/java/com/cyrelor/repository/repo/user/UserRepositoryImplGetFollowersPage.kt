/*
 * Fetches one page of a user's followers. It packs the user id, page and page size into a single
 * follow-list request.
 */
package com.cyrelor.repository.repo.user

import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.PageData
import com.cyrelor.repository.network.api.model.request.FollowListRequest
import com.cyrelor.repository.network.api.model.user.FollowListItem

/**
 * 获取粉丝列表（分页）。
 */
internal suspend fun UserRepositoryImpl.getFollowersPage(
    userId: Int,
    page: Int,
    pageSize: Int
): ApiResponse<PageData<FollowListItem>> {
    // The service response is returned as is; page and pageSize are passed through with no range
    // check here.
    return userService.getFollowersList(FollowListRequest(userId = userId, page = page, pageSize = pageSize))
}
