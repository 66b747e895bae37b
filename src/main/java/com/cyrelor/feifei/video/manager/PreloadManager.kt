/*
 * Tracks which position in a scrolling short-video list may play, and maps each position to a
 * ShortVideoManager registered under the key scope_position, so lists with different scopes keep
 * separate players. playAtPosition sets the current position, and the lifecycle and playback calls
 * act on that position through getCurrentPlayerManager. playedPositionSet records every position
 * whose manager was fetched, and onPause and onDestroy walk it.
 */
package com.cyrelor.feifei.video.manager

import com.cyrelor.utils.LOG

class PreloadManager(
    val scope: String
) {
    var visible: Boolean = true

    private val playedPositionSet = HashSet<Int>()
    /**
     * -1 means nothing is selected, so getCurrentPlayerManager returns null until playAtPosition
     * sets a non-negative value.
     */
    private var playPosition: Int = -1

    fun getPlayPosition(): Int = playPosition

    private fun generateKey(position: Int): String {
        return "${scope}_$position"
    }

    /**
     * Both conditions must hold: a list with visible set to false never plays, even at its current
     * position.
     */
    fun canPlayAtPosition(position: Int): Boolean {
        return visible && playPosition == position
    }

    fun getCurrentPlayerManager(): ShortVideoManager? {
        if (playPosition < 0) {
            return null
        }
        return getPlayerManagerOrNull(playPosition)
    }

    fun getPlayerManager(position: Int): ShortVideoManager {
        playedPositionSet.add(position)
        val key = generateKey(position)
        return ShortVideoManager.getCustomManager(key)
    }

    /**
     * Never creates a manager, but when one exists the call still goes through getPlayerManager
     * and so adds the position to playedPositionSet.
     */
    fun getPlayerManagerOrNull(position: Int): ShortVideoManager? {
        val key = generateKey(position)
        return if (ShortVideoManager.containsVideoManager(key)) {
            getPlayerManager(position)
        } else {
            null
        }
    }

    fun onDestroy() {
        for (position in playedPositionSet) {
            getPlayerManagerOrNull(position)?.listener()?.onCompletion()
            getPlayerManagerOrNull(position)?.releaseMediaPlayer()
            ShortVideoManager.removeManager(generateKey(position))
        }
        playedPositionSet.clear()
    }

    fun onPause() {
        getCurrentPlayerManager()?.listener()?.onVideoPause()
        for (position in playedPositionSet) {
            getPlayerManagerOrNull(position)?.listener()?.onVideoPause()
        }
    }

    fun onResume() {
        getCurrentPlayerManager()?.listener()?.onVideoResume(false)
    }

    fun playAtPosition(position: Int) {
        val fromPosition = playPosition
        playedPositionSet.add(position)
        playPosition = position
        // Runs after playPosition is updated, so both the new current player and every played one
        // get onVideoPause; nothing here starts playback.
        onPause()
        LOG.d("PreloadManager", "playAtPosition - position: $fromPosition -> $position")
    }

    /**
     * The position stays in playedPositionSet, and a later onDestroy finds no manager for it
     * because the key has been removed.
     */
    fun release(position: Int) {
        LOG.d("PreloadManager", "release - START position=$position")
        getPlayerManagerOrNull(position)?.listener()?.onCompletion()
        getPlayerManagerOrNull(position)?.releaseMediaPlayer()
        ShortVideoManager.removeManager(generateKey(position))
        LOG.d("PreloadManager", "release - END position=$position")
    }

    fun seekTo(time: Long) {
        getCurrentPlayerManager()?.seekTo(time)
    }

    fun start() {
        getCurrentPlayerManager()?.start()
    }

    fun stop() {
        getCurrentPlayerManager()?.stop()
    }

    fun togglePlay() {
        val playerManager = getCurrentPlayerManager() ?: return
        if (playerManager.isPlaying()) {
            playerManager.listener()?.onVideoPause()
        } else {
            playerManager.listener()?.onVideoResume(false)
        }
    }
}
