/*
 * Writes the given name, which may be null, into the nickname view.
 */
package com.cyrelor.feifei.ui.main.profile

internal suspend fun ProfileFragment.collectName(name: String?) {
    binding.nickname.setText(name)
}
