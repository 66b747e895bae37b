/*
 * Every method has an empty default body, so an implementer overrides only the events it handles
 * and ignores the rest. ShortDramaViewHolder is a caller: it passes a ShortDramaItem wrapper plus
 * the adapter position read at click time, and onProgressUpdate receives milliseconds.
 * onLoginRequired takes the action to run after login.
 */
package com.cyrelor.feifei.ui.main.video

/**
 * 统一的视频项回调接口
 *
 * 所有点击事件统一通过此接口处理。
 */
interface UnifiedVideoCallback {

    // 需要登录时回调
    fun onLoginRequired(action: () -> Unit) {
    }

    // 详情点击（点击标题/描述跳转）
    fun onDetailClick(item: UnifiedVideoItemWrapper, position: Int) {}

    // 视频区域点击（统一入口）
    fun onItemClick(item: UnifiedVideoItemWrapper, position: Int) {}

    // ==================== 播放器控制 ====================

    /**
     * 播放状态改变回调
     */
    fun onPlayStateChange(item: UnifiedVideoItemWrapper, position: Int, state: Int) {}

    /**
     * 播放进度更新回调
     */
    fun onProgressUpdate(item: UnifiedVideoItemWrapper, position: Int, currentMs: Long, totalMs: Long) {}

    /**
     * 视频播放完成回调
     */
    fun onVideoComplete(item: UnifiedVideoItemWrapper, position: Int) {}

    // ==================== 交互事件 ====================

    /**
     * 点赞点击事件
     */
    fun onLikeClick(item: UnifiedVideoItemWrapper, position: Int) {}

    /**
     * 评论点击事件
     */
    fun onCommentClick(item: UnifiedVideoItemWrapper, position: Int) {}

    /**
     * 合集按钮点击事件
     */
    fun onCollectionClick(item: UnifiedVideoItemWrapper, position: Int) {}

    /**
     * 收藏点击事件
     */
    fun onFavoriteClick(item: UnifiedVideoItemWrapper, position: Int) {}

    /**
     * 关注点击事件
     */
    fun onFollowClick(item: UnifiedVideoItemWrapper, position: Int) {}

    /**
     * 链接点击事件
     */
    fun onLinkClick(item: UnifiedVideoItemWrapper, position: Int) {}

    /**
     * Called from the holder's share area with the wrapper stored at bind time rather than a
     * freshly built one.
     */
    fun  onShapeClick(item: UnifiedVideoItemWrapper, position: Int) {}

}
