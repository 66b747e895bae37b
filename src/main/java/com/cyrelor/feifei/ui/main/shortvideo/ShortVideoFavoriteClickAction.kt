/*
 * Forwards a favorite-button click to the fragment with the item's UI data and its position.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper

/**
 *  收藏按钮点击
 */
internal class ShortVideoFavoriteClickAction(
    private val fragment: ShortVideoFragment,
    private val item: UnifiedVideoItemWrapper,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        // The item must be a ShortDramaItem; any other wrapper throws ClassCastException.
        fragment.handleFavoriteClick((item as UnifiedVideoItemWrapper.ShortDramaItem).uiData, position)
    }
}
