/*
 * Wraps a like tap as a no-argument callback for one feed item.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper

internal class LikeClickAction(
    private val activity: ShortVideoActivity,
    private val item: UnifiedVideoItemWrapper
) : () -> Unit {
    override fun invoke() {
        // The item must be a ShortVideoItem, or this cast throws ClassCastException.
        activity.handleLikeClick((item as UnifiedVideoItemWrapper.ShortVideoItem).uiData)
    }
}
