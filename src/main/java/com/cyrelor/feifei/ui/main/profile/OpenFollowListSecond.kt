/*
 * When invoked, starts FollowListActivity with the fragment's context and the current user id.
 */
package com.cyrelor.feifei.ui.main.profile

import com.cyrelor.feifei.ui.followlist.FollowListActivity

/** 打开关注粉丝列表 */
internal class OpenFollowListSecond(private val fragment: ProfileFragment) {

    operator fun invoke() {
        FollowListActivity.start(fragment.requireContext(), fragment.viewModel.currentUserId())
    }
}
