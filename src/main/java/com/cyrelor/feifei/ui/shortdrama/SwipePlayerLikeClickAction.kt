/*
 * A click callback tied to one list item and position that sends like taps to the activity's
 * handler.
 */
package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper

internal class SwipePlayerLikeClickAction(
    private val activity: SwipePlayerActivity,
    private val item: UnifiedVideoItemWrapper,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        // The item must be a ShortDramaItem, because any other wrapper type throws
        // ClassCastException here.
        val shortDrama = (item as UnifiedVideoItemWrapper.ShortDramaItem).uiData
        activity.handleLikeClick(shortDrama, position)
    }
}
