package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.utils.LOG

context(MoviePlayActivity)
/**
 * Every emitted value is passed to the current player, including repeated ones.
 */
internal suspend fun onVipChanged(it: Boolean) {
        LOG.d("MoviePlayActivity", "isVipFlow collect $it")
        currentPlayer().setIsVip(it)
    }
