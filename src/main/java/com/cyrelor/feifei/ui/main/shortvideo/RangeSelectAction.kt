/*
 * Callback that logs the chosen range's label and stores the range in the shared selected-range
 * state, which the dialog reads.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.compose.runtime.MutableState
import com.cyrelor.feifei.juxing.ui.components.EpisodeRange
import com.cyrelor.utils.LOG

/**
 * 教学要点：
 * 1. 更新当前选中的范围
 *
 */

/**
 * 选择剧集范围回调
 */
internal class RangeSelectAction(
    private val selectedRangeState: MutableState<EpisodeRange?>
) : (EpisodeRange) -> Unit {
    override fun invoke(range: EpisodeRange) {
        LOG.d("ShortVideoFragment", "切换范围: ${range.label}")
        selectedRangeState.value = range
    }
}
