/*
 * Stores the tapped range in the shared state, which makes CollectionDialogContent recompose and
 * filter its episode list to that range.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import android.util.Log
import androidx.compose.runtime.MutableState
import com.cyrelor.feifei.juxing.ui.components.EpisodeRange

/** 选择剧集范围 */
internal class SelectRangeAction(
    private val selectedRange: MutableState<EpisodeRange?>
) : (EpisodeRange) -> Unit {
    override fun invoke(range: EpisodeRange) {
        Log.d("ShortDramaFragment", "切换范围: ${range.label}")
        selectedRange.value = range
    }
}
