package com.cyrelor.feifei.ui.main.video

import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo

/**
 * 短剧互动回调接口
 *
 * ## 设计原则
 * 1. 每个互动行为独立的回调方法，按需实现
 * 2. 回调参数包含 ShortVideo 对象和位置信息，方便调用方直接获取所需数据
 * 3. 默认空实现（default），子类可选择性重写
 */
interface ShortDramaCallback {

    /**
     * 视频点击事件回调
     */
    fun onItemClick(video: ShortVideo, position: Int) {

    }

    /**
     * 点赞按钮点击回调
     */
    fun onLikeClick(video: ShortVideo, position: Int) {

    }

    /**
     * 收藏按钮点击回调
     */
    fun onFavoriteClick(video: ShortVideo, position: Int) {

    }

    /**
     * 追剧按钮点击回调
     */
    fun onCollectionClick(video: ShortVideo, position: Int) {

    }

    /**
     * 评论按钮点击回调
     */
    fun onCommentClick(video: ShortVideo, position: Int) {

    }

    /**
     * 未登录时的拦截回调
     */
    fun onLoginRequired(action: () -> Unit)  {

    }

    /**
     * 详情点击回调
     */
    fun onDetailClick(id: Int, episodeCount: Int, currentEpisode: Int) {
    }

}
