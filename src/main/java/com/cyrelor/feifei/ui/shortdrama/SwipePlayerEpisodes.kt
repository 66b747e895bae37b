package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.repository.network.api.model.juxing.JuXingEpisode
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.repository.repo.movie.MovieRepository

/**
 * One ShortVideo per episode of drama [id], in list order. An episode plays only by its tcplayer
 * FileID; the ids stay null when the server sends none.
 */
internal fun MovieRepository.convertToShortDramas(id: Int, episodes: List<JuXingEpisode>): List<ShortVideo> {
    return episodes.map { episode ->
        ShortVideo(
            id = id,
            appId = episode.tcplayerAppId,
            fileId = episode.tcplayerFileId,
            psign = episode.tcplayerSign,
            episodeId = episode.jxEpisodeId,
            dramaId = episode.dramaId,
            episodeTitle = episode.title,
            episodeNumber = episode.episodeNumber
        )
    }
}

/**
 * The pager items for the drama's episodes, one ShortDramaItem each, whose section is the episode
 * number.
 */
internal fun SwipePlayerActivity.juxingEpisodesToUnifiedList(episodes: List<JuXingEpisode>): List<UnifiedVideoItemWrapper> {
    return movieRepository.convertToShortDramas(videoId, episodes).map { shortVideo ->
        UnifiedVideoItemWrapper.ShortDramaItem(shortVideo)
    }
}
