/*
 * Fills a lazy list with one EpisodeItemView row per episode, as a function object handed to a
 * LazyColumn. A row counts as playing only when currentPlayingEpisode is non-null and equals its
 * episodeNumber. Clicking a row calls onEpisodePlay with that episode.
 */
package com.cyrelor.feifei.juxing.ui.components

import androidx.compose.foundation.lazy.LazyListScope

internal class EpisodeListContent(
    private val episodes: List<EpisodeInfo>,
    private val currentPlayingEpisode: Int?,
    private val hasVip: Boolean,
    private val onVipClick: () -> Unit,
    private val onEpisodePlay: (EpisodeInfo) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Episode ids serve as item keys, so a duplicate id in episodes makes Compose throw.
        lazyColumn.items(
            count = episodes.size,
            key = { index -> episodes[index].id },
            contentType = { null }
        ) { index ->
            val ep = episodes[index]
            EpisodeItemView(
                episode = ep,
                isPlaying = currentPlayingEpisode?.let { it == ep.episodeNumber } ?: false,
                hasVip = hasVip,
                onClick = { onEpisodePlay(ep) },
                onVipClick = onVipClick
            )
        }
    }
}
