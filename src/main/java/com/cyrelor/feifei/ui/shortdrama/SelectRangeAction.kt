/*
 * Callback that logs the chosen range's label and writes that range into the shared selectedRange
 * Compose state.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.util.Log
import androidx.compose.runtime.MutableState
import com.cyrelor.feifei.juxing.ui.components.EpisodeRange

private class SelectRangeAction(
    private val selectedRange: MutableState<EpisodeRange?>
) : (EpisodeRange) -> Unit {
    override fun invoke(range: EpisodeRange) {
        Log.d("SwipePlayerActivity", "切换范围: ${range.label}")
        selectedRange.value = range
    }
}
