/*
 * A GSYVideoBaseManager subclass whose instances live in a process-wide map keyed by string, so
 * each key gets its own player backed by IjkPlayerManager. getCustomManager returns the instance
 * for a key and creates one on a miss. releaseAllVideos notifies completion and releases the
 * player, and removeManager drops the map entry.
 */
package com.cyrelor.feifei.video.manager

import android.content.Context
import android.text.TextUtils
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager
import com.shuyu.gsyvideoplayer.player.IPlayerManager
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import java.io.File
import java.util.Collections
import java.util.HashMap

class ShortVideoManager private constructor() : GSYVideoBaseManager() {

    init {
        init()
    }

    /**
     * A new IjkPlayerManager is built on every call.
     */
    public override fun getPlayManager(): IPlayerManager {
        return IjkPlayerManager()
    }

    fun onPause(key: String) {
        getCustomManager(key).listener()?.onVideoPause()
    }

    fun onResume(key: String, seek: Boolean) {
        getCustomManager(key).listener()?.onVideoResume(seek)
    }

    companion object {
        const val TAG = "ShortVideoManager"
        private const val CACHE_DIR_NAME = "video_cache"

        private val sMap: MutableMap<String, ShortVideoManager> =
            Collections.synchronizedMap(HashMap<String, ShortVideoManager>())

        @JvmStatic
        @Synchronized
        private fun instance(): MutableMap<String, ShortVideoManager> {
            return HashMap(sMap)
        }

        fun containsVideoManager(key: String): Boolean {
            return sMap.containsKey(key)
        }

        fun getCacheDir(context: Context): File {
            return File(context.cacheDir, CACHE_DIR_NAME)
        }

        @JvmStatic
        @Synchronized
        fun getCustomManager(key: String): ShortVideoManager {
            // An empty key throws IllegalStateException.
            if (TextUtils.isEmpty(key)) {
                throw IllegalStateException("key not be empty")
            }

            // On a miss a new manager is created and stored, so this never returns null and
            // repeated calls with one key return the same instance.
            return sMap.get(key) ?: run {
                ShortVideoManager().also {
                    sMap.put(key, it)
                }
            }
        }

        @JvmStatic
        fun releaseAllVideos(key: String) {
            // getCustomManager creates a manager if the key is absent, and the entry stays in the
            // map after the release.
            getCustomManager(key).run {
                listener()?.onCompletion()
                releaseMediaPlayer()
            }
        }

        @JvmStatic
        fun removeManager(key: String) {
            sMap.remove(key)
        }
    }

}
