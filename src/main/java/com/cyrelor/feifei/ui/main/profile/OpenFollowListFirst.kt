/*
 * Opens FollowListActivity for the view model's current user id, using the fragment's context.
 */
package com.cyrelor.feifei.ui.main.profile

import com.cyrelor.feifei.ui.followlist.FollowListActivity

/** 打开关注粉丝列表 */
internal class OpenFollowListFirst(private val fragment: ProfileFragment) {

    operator fun invoke() {
        FollowListActivity.start(fragment.requireContext(), fragment.viewModel.currentUserId())
    }
}
