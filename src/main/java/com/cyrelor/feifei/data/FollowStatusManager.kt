/*
 * Keeps the last known follow state per user id in memory and broadcasts each change as a (userId,
 * isFollowed) pair to anyone collecting the flow.
 */
package com.cyrelor.feifei.data

import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.component.KoinComponent

/**
 * 关注状态管理器 - 使用MutableSharedFlow实现事件广播
 */
class FollowStatusManager : KoinComponent {
    private val followStatusCache = mutableMapOf<Int, Boolean>()

    // 使用MutableSharedFlow实现事件广播机制
    private val _followStatusChangeFlow = MutableSharedFlow<Pair<Int, Boolean>>(
        replay = 0,               // 不缓存历史事件
        extraBufferCapacity = 64  // 缓冲区容量
    )
    val followStatusChangeFlow = _followStatusChangeFlow.asSharedFlow()

    /**
     * 获取用户的关注状态
     */
    fun getFollowStatus(userId: Int): Boolean? {
        // Returns null for a user whose state has never been reported, which is different from
        // false (not followed).
        return followStatusCache[userId]
    }

    /**
     * 通知关注状态变化
     */
    fun notifyFollowStatusChange(userId: Int, isFollowed: Boolean) {
        LOG.d("FollowStatus", "更新关注状态： userId $userId, isFollowed $isFollowed")
        followStatusCache[userId] = isFollowed
        // The cache is updated before the emit, so a collector that reacts to the event and calls
        // getFollowStatus already sees the new value. With replay 0, late subscribers miss earlier
        // events and must read the cache instead.
        _followStatusChangeFlow.tryEmit(userId to isFollowed)
    }
}
