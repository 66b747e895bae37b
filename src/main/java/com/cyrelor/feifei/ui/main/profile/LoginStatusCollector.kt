/*
 * Shows or hides the profile header views by login state, zeroes follow counts unless logged in by
 * phone, and asks for a user status refresh once logged in.
 */
package com.cyrelor.feifei.ui.main.profile

import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.datasource.LoginStatus

internal suspend fun ProfileFragment.collectLoginStatus(status: LoginStatus) {
    // Any status other than None counts as logged in.
    val loggedIn = status != LoginStatus.None
    binding.nickname.show(loggedIn)
    binding.welcomeMessage.show(loggedIn)
    binding.btnLogin.show(!loggedIn)
    updateHistorySectionVisibility()
    // 非手机号登录时重置数值为0
    if (status != LoginStatus.PhoneLogin) {
        binding.followCount.setText("0")
        binding.followerCount.setText("0")
    }
    if (loggedIn) {
        viewModel.refreshUserStatus()
    }
}
