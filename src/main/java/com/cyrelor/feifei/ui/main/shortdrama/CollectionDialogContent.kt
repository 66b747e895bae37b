/*
 * Composes the episode collection dialog for one drama. The dialog's data is held in remembered
 * state, and those holders are handed to fragment.loadEpisodes once per drama id. CollectionDialog
 * is then rendered from that state. The close, range, episode and VIP callbacks write back into
 * the same state or into the fragment, so picking a range recomposes the filtered list and closing
 * or playing hides the dialog.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.cyrelor.feifei.juxing.ui.components.CollectionDialog
import com.cyrelor.feifei.juxing.ui.components.EpisodeInfo
import com.cyrelor.feifei.juxing.ui.components.EpisodeRange
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo

/**
 * 合集弹窗内容
 */
class CollectionDialogContent(
    private val drama: ShortVideo,
    private val fragment: ShortDramaFragment
) {
    @Composable
    operator fun invoke() {
        val episodes = remember { mutableStateOf<List<EpisodeInfo>>(emptyList()) }
        val ranges = remember { mutableStateOf<List<EpisodeRange>>(emptyList()) }
        val selectedRange = remember { mutableStateOf<EpisodeRange?>(null) }
        val isAscending = remember { mutableStateOf(true) }
        val isLoading = remember { mutableStateOf(true) }
        // Shared with the close and play actions; once either sets it to false, the dialog is no
        // longer composed.
        val showDialog = remember { mutableStateOf(true) }
        val totalEpisodes = remember { mutableStateOf(0) }
        val totalPlayCount = remember { mutableStateOf(0L) }
        val dramaTitle = remember { mutableStateOf("短剧") }

        // 使用 drama.id 作为 key
        LaunchedEffect(drama.id) {
            fragment.loadEpisodes(
                drama, isLoading, totalEpisodes, dramaTitle, totalPlayCount,
                episodes, ranges, selectedRange
            )
        }

        if (showDialog.value) {
            // A missing or non-numeric episodeId gives null, so no episode is marked as current.
            val episodeIdState = drama.episodeId?.toIntOrNull()
            val currentRange = selectedRange.value
            // With no selected range, every episode is kept. Otherwise the bounds are inclusive: a
            // range 31..60 keeps episodes 31 through 60.
            val filteredEpisodes = episodes.value.filter { episode ->
                currentRange == null || episode.episodeNumber in currentRange.start..currentRange.end
            }

            CollectionDialog(
                dramaName = dramaTitle.value,
                totalEpisodes = totalEpisodes.value,
                totalPlayCount = totalPlayCount.value,
                episodeRanges = ranges.value,
                currentRange = currentRange,
                episodes = filteredEpisodes,
                currentEpisodeId = episodeIdState,
                isAscending = isAscending.value,
                isVip = false,
                onClose = CloseDialogAction(fragment, showDialog),
                onRangeSelect = remember(selectedRange) { SelectRangeAction(selectedRange) },
                onEpisodeClick = PlayEpisodeAction(drama, fragment, showDialog),
                onVipClick = VipClickAction(fragment)
            )
        }
    }
}
