/*
 * Shows the episode collection dialog for one short drama in Compose. Invoking the object creates
 * state holders that survive recomposition and passes the writable holders to
 * loadLegacyCollection, which runs keyed on the drama id and fills them. The same holders are read
 * through delegates to build CollectionDialog. The close and episode-click actions get the
 * visibility holder and the range action gets the selected-range holder, so all of them share
 * state with the dialog.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.cyrelor.feifei.juxing.ui.components.CollectionDialog
import com.cyrelor.feifei.juxing.ui.components.EpisodeInfo
import com.cyrelor.feifei.juxing.ui.components.EpisodeRange
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo

internal class ShortVideoCollectionDialogContent(
    private val drama: ShortVideo,
    private val fragment: ShortVideoFragment
) {
    /**
     * Can only be called from a composition.
     */
    @Composable
    operator fun invoke() {
        // The loader gets the MutableState objects themselves, and the delegates read them, so
        // writes from the loader cause recomposition here.
        val episodeInfoListState = remember { mutableStateOf(emptyList<EpisodeInfo>()) }
        val episodeInfoList by episodeInfoListState
        val episodeRangeListState = remember { mutableStateOf(emptyList<EpisodeRange>()) }
        val episodeRangeList by episodeRangeListState
        val selectedRangeState = remember { mutableStateOf<EpisodeRange?>(null) }
        val selectedRange by selectedRangeState
        val isLoadingState = remember { mutableStateOf(true) }
        val isDialogVisibleState = remember { mutableStateOf(true) }
        val isDialogVisible by isDialogVisibleState
        val totalEpisodesState = remember { mutableStateOf(0) }
        val totalEpisodes by totalEpisodesState
        // Filled through the loader's playCountState parameter and shown as totalPlayCount; it is
        // 0 until loading sets it.
        val playbackPositionMsState = remember { mutableStateOf(0L) }
        val playbackPositionMs by playbackPositionMsState
        val titleState = remember { mutableStateOf("短剧") }
        val title by titleState

        // Only drama.id is a key. A new id cancels the running load and starts a new one.
        LaunchedEffect(drama.id) { loadLegacyCollection(
            video = drama,
            fragment = fragment,
            isLoadingState = isLoadingState,
            totalEpisodesState = totalEpisodesState,
            dramaTitleState = titleState,
            playCountState = playbackPositionMsState,
            episodesState = episodeInfoListState,
            episodeRangesState = episodeRangeListState,
            selectedRangeState = selectedRangeState
        ) }

        // When the flag turns false, the dialog leaves composition. With range 1..30 selected,
        // episode 30 is kept and 31 is dropped; with no range the let gives null, and null !=
        // false is true.
        if (isDialogVisible) {
            // Null when episodeId is null or not a whole number.
            val dramaEpisodeId = drama.episodeId?.toIntOrNull()
            // Episodes inside the selected range, or all of them when no range is selected
            val filteredEpisodes = episodeInfoList.filter { ep ->
                selectedRange?.let { r -> ep.episodeNumber in r.start..r.end } != false
            }

            CollectionDialog(
                dramaName = title,
                totalEpisodes = totalEpisodes,
                totalPlayCount = playbackPositionMs,
                episodeRanges = episodeRangeList,
                episodes = filteredEpisodes,
                currentRange = selectedRange,
                currentEpisodeId = dramaEpisodeId,
                isAscending = true,
                isVip = false,
                onClose = CloseDialogAction(fragment, isDialogVisibleState),
                onRangeSelect = remember(selectedRangeState) {
                    // Keyed on the holder, so this action instance is kept across recompositions,
                    // while the other callbacks are built again each time.
                    RangeSelectAction(selectedRangeState)
                },
                onEpisodeClick = EpisodeClickAction(drama, fragment, isDialogVisibleState),
                onVipClick = VipClickAction(fragment)
            )
        }
    }
}
