/*
 * Logs each guest-flag value and applies it to the current player, treating null as false.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.utils.LOG

internal suspend fun MoviePlayActivity.onGuestChanged(it: Boolean?) {
    LOG.d("MoviePlayActivity", "isGuestFlow collect $it")
    currentPlayer().setIsGuest(it ?: false)
}
