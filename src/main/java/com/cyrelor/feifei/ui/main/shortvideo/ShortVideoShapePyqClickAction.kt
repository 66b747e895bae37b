/*
 * Share-button callback for a drama that opens the same share dialog with an empty URL, the drama
 * id and its episode title.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.utils.LOG

/**
 *  分享按钮点击
 */
internal class ShortVideoShapePyqClickAction(
    private val drama: ShortVideo,
    private val fragment: ShortVideoFragment
) : () -> Unit {

    override fun invoke() {
        LOG.d("ShortVideoFragment", "打开评论: videoId=${drama.id}")
        // 打开分享弹窗
        if (drama.id > 0) {
            ShortVideoShapeDialog.newInstance(
                "",
                drama.id,
                true,
                drama.episodeTitle
            ).show(fragment.childFragmentManager, "ShortVideoShapeDialog")
        } else {
            // For an id of 0 or below, no dialog is shown; only this warning is logged.
            LOG.w("ShortVideoFragment", "视频 ID 无效，无法打开分享")
        }
    }
}
