/*
 * Share-button callback for a short video that opens the share dialog with its link URL, id and
 * title, but only when the id is positive.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem
import com.cyrelor.utils.LOG

/**
 *  分享按钮点击
 */
internal class ShortVideoShapeClickAction(
    private val video: ShortVideoListItem,
    private val fragment: ShortVideoFragment
) : () -> Unit {

    override fun invoke() {
        LOG.d("ShortVideoFragment", "打开评论: videoId=${video.id}")
        // 打开分享弹窗
        if (video.id > 0) {
            // A null link gives an empty URL and a null title.
            ShortVideoShapeDialog.newInstance(
                video.link?.verUrl.orEmpty(),
                video.id,
                true,
                video.link?.title
            ).show(fragment.childFragmentManager, "ShortVideoShapeDialog")
        } else {
            LOG.w("ShortVideoFragment", "视频 ID 无效，无法打开分享")
        }
    }
}
