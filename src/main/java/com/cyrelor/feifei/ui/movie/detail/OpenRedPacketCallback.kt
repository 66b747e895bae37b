/*
 * Logs a landscape image click and launches the red packet H5 page from the movie play activity.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.feifei.ui.redpacket.RedPacketH5Activity
import com.cyrelor.utils.LOG

/**
 * 打开红包H5页面的回调
 */
class OpenRedPacketCallback(private val activity: MoviePlayActivity) : () -> Unit {
    override fun invoke() {
        LOG.d("MoviePlayActivity", "横屏图片被点击")
        RedPacketH5Activity.start(activity)
    }
}
