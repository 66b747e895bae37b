/*
 * Forwards a follow-button click to the fragment with the short-video item's UI data.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper

/**
 *  关注按钮点击
 */
internal class ShortVideoFollowClickAction(
    private val fragment: ShortVideoFragment,
    private val item: UnifiedVideoItemWrapper,
) : () -> Unit {

    override fun invoke() {
        // Throws ClassCastException unless the item is a ShortVideoItem.
        fragment.handleFollowClick((item as UnifiedVideoItemWrapper.ShortVideoItem).uiData)
    }
}
