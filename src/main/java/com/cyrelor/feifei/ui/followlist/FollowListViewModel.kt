/*
 * Holds one user's paged following or followers list and toggles following of another user.
 * pagerFlow picks the repository pager by listType and caches it in viewModelScope, so collectors
 * after a configuration change reuse the loaded pages.
 */
package com.cyrelor.feifei.ui.followlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.cyrelor.feifei.data.FollowStatusManager
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.user.FollowResponse
import com.cyrelor.repository.repo.user.UserRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FollowListViewModel(
    private val userId: Int,
    val listType: ListType
) : ViewModel(), KoinComponent {

    private val userRepository: UserRepository by inject()
    private val followStatusManager: FollowStatusManager by inject()

    val pagerFlow = when (listType) {
        ListType.FOLLOWING -> userRepository.getFollowingList(userId).flow
        ListType.FOLLOWERS -> userRepository.getFollowersList(userId).flow
    }.cachedIn(viewModelScope)

    /**
     * Only a success whose data carries a non-null isFollowed is broadcast; a failure, null data
     * or null flag returns the result without notifying.
     */
    suspend fun toggleFollow(targetUserId: Int): Result<FollowResponse> {
        val r = userRepository.toggleFollow(targetUserId)
        if (r is Result.Success) {
            // Broadcast follow status change
            followStatusManager.notifyFollowStatusChange(
                targetUserId,
                r.data?.isFollowed ?: return r
            )
        }
        return r
    }
}
