/*
 * Resets the player's trigger point for a new section and stops the timing session of a different
 * earlier section.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlin.jvm.internal.Ref

internal suspend fun MoviePlayActivity.onSectionChanged(section2: Int, previousSection: Ref.IntRef) {
        // Zero or negative sections return early and leave the holder unchanged.
        if (section2 <= 0) return
        // 重置视频进度触发点
        currentPlayer().resetTriggerPoint()

        // Previous 3 and new 4 stops session 3; a previous 0 or 4 stops nothing.
        if (previousSection.element > 0 && previousSection.element != section2) {
            durationManager.stopSession(viewModel.movieId, previousSection.element, "section_changed")
        }
        previousSection.element = section2
    }
