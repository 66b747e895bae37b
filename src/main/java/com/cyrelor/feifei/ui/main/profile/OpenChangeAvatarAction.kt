/*
 * When invoked, opens the change-avatar screen through ChangeAvatarActivity.start with the
 * fragment's context.
 */
package com.cyrelor.feifei.ui.main.profile

import com.cyrelor.feifei.ui.userprofile.ChangeAvatarActivity

/** 打开换头像页面 */
internal class OpenChangeAvatarAction(private val fragment: ProfileFragment) {

    operator fun invoke() {
        ChangeAvatarActivity.start(fragment.requireContext())
    }
}
