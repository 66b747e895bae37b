/*
 * Closed set of messages for playback, progress, resolution and social actions in short drama
 * code. Because the interface is sealed, a when expression over it can cover every case without an
 * else branch.
 */
package com.cyrelor.feifei.ui.main.shortdrama

sealed interface DramaActionPayload {
    data class ActionPlayStatus(val play: Boolean) : DramaActionPayload
    data class ActionPlay(val seek: Float) : DramaActionPayload
    data object ActionPause : DramaActionPayload
    data class ActionUpdateProgress(val current: Int, val total: Int) : DramaActionPayload
    data class ActionResolutionChange(val width: Int, val height: Int) : DramaActionPayload
    data object ActionLike : DramaActionPayload
    data class ActionCommentCount(val commentCount: Long) : DramaActionPayload
    data object ActionFavorite : DramaActionPayload
}
