/*
 * Makes the avatar open the avatar change screen only for users known not to be guests.
 */
package com.cyrelor.feifei.ui.main.profile

import com.cyrelor.feifei.ui.userprofile.ChangeAvatarActivity

internal suspend fun ProfileFragment.collectGuestStatus(isGuest: Boolean?) {
    // Both true and null remove the click listener.
    if (isGuest == false) {
        binding.avatar.setOnClickListener {
            ChangeAvatarActivity.start(requireContext())
        }
    } else {
        binding.avatar.setOnClickListener(null)
    }
}
