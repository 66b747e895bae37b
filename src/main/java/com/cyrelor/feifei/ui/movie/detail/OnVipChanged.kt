package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.utils.LOG

/**
 * Every emitted value is passed to the current player, including repeated ones.
 */
internal suspend fun MoviePlayActivity.onVipChanged(it: Boolean) {
        LOG.d("MoviePlayActivity", "isVipFlow collect $it")
        currentPlayer().setIsVip(it)
    }
