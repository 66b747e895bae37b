/*
 * Loads a possibly null avatar URL into the binding's avatar view through GlideUtil.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.feifei.utils.image.GlideUtil

internal fun MoviePlayActivity.loadAvatar(url: String?) {

    with(binding) {
        GlideUtil.loadHead(avatar, url, avatar)
    }
}
