package com.cyrelor.feifei.ui.main.video

import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem

/**
 * 短视频列表的用户行为回调接口
 *
 * 所有点击事件统一通过此接口处理。
 */
interface ShortVideoCallback {

    // ==================== 播放器控制 ====================

    /**
     * 播放状态改变回调
     *
     * @param index 当前索引位置
     * @param state 播放状态
     */
    fun onPlayStateChange(index: Int, state: Int) {}

    /**
     * 播放进度更新回调
     *
     * @param index 当前索引位置
     * @param position 当前播放位置
     * @param duration 总时长
     */
    fun onProgressUpdate(index: Int, position: Long, duration: Long) {}

    /**
     * 视频播放完成回调
     *
     * @param index 当前索引位置
     */
    fun onVideoComplete(index: Int) {}

    // ==================== 交互事件 ====================

    /**
     * 点赞点击事件
     *
     * @param video 短视频数据
     */
    fun onLikeClick(video: ShortVideoListItem) {}

    /**
     * 评论点击事件
     *
     * @param video 短视频数据
     */
    fun onCommentClick(video: ShortVideoListItem) {}

    /**
     * 合集按钮点击事件
     *
     * @param video 短视频数据
     */
    fun onCollectionClick(video: ShortVideoListItem) {}

    /**
     * 关注点击事件
     *
     * @param video 短视频数据
     */
    fun onFollowClick(video: ShortVideoListItem) {}

    /**
     * 链接点击事件
     *
     * @param video 短视频数据
     */
    fun onLinkClick(video: ShortVideoListItem) {}
}
