/*
 * Shows the given text in the welcome message view.
 */
package com.cyrelor.feifei.ui.main.profile

internal suspend fun ProfileFragment.collectWelcomeMessage(it: String) {
    binding.welcomeMessage.setText(it)
}
