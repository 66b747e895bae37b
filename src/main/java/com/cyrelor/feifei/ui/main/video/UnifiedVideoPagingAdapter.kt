/*
 * Shows a paged list of wrapped items (short videos, short dramas and ad placeholders) through
 * three kinds of view holders, and drives their playback through partial rebinds. A full bind
 * picks the holder class from the item's subclass. Play, pause and focus changes are sent as
 * payload objects through notifyItemChanged, and the payload overload of onBindViewHolder passes
 * each payload to the method of the matching holder type. The one piece of state the adapter keeps
 * is the focused position, which both the full bind and the focus payload read to decide whether a
 * drama holder is focused. syncPlayListToManager sends the current non-ad items to the shared
 * player manager.
 */
package com.cyrelor.feifei.ui.main.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.data.FollowStatusManager
import com.cyrelor.feifei.databinding.ItemAdPlaceholderBinding
import com.cyrelor.feifei.databinding.ItemShortDramaSuperplayerBinding
import com.cyrelor.feifei.databinding.ItemShortVideoBinding
import com.cyrelor.feifei.player.MultiPlayerSwitchManager
import com.cyrelor.utils.LOG

/**
 * 统一的视频列表适配器
 * 支持短视频、短剧及广告占位的展示
 */
class UnifiedVideoPagingAdapter(
    private val manager: MultiPlayerSwitchManager,
    val callback: UnifiedVideoCallback,
    private val linkClickable: Boolean = true,
    private val followStatusManager: FollowStatusManager? = null,
    private val adViewProvider: AdViewProvider? = null,
) : PagingDataAdapter<UnifiedVideoItemWrapper, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The three view type values must stay distinct, because onCreateViewHolder throws for any
     * value it does not list.
     */
    companion object {
        private const val TAG = "UnifiedVideoPagingAdapter"
        private const val VIEW_TYPE_SHORT_VIDEO = 1
        private const val VIEW_TYPE_SHORT_DRAMA = 2
        private const val VIEW_TYPE_AD = 3

        /**
         * Two items count as the same only when their ids match and they are the same wrapper
         * subclass, so an ad and a video that share an id are never matched.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<UnifiedVideoItemWrapper>() {
            override fun areItemsTheSame(oldItem: UnifiedVideoItemWrapper, newItem: UnifiedVideoItemWrapper): Boolean {
                return oldItem.id == newItem.id && oldItem::class == newItem::class
            }

            override fun areContentsTheSame(
                oldItem: UnifiedVideoItemWrapper,
                newItem: UnifiedVideoItemWrapper
            ): Boolean {
                // Uses the wrapper's equals, so whatever equality that type defines decides
                // whether the diff reports a change.
                return oldItem == newItem
            }

            override fun getChangePayload(
                oldItem: UnifiedVideoItemWrapper,
                newItem: UnifiedVideoItemWrapper
            ): Any? {
                // Returns the default, which is null, so a content change found by diffing leads
                // to a full bind. Only payloads posted by this adapter's own methods take the
                // partial-bind path.
                return super.getChangePayload(oldItem, newItem)
            }
        }
    }

    /**
     * 通知指定位置开始播放（通过 Payload 更新）
     * @param position 需要播放的位置
     * @param seekOnStart 开始播放时跳转到的位置，默认从头开始
     */
    fun play(position: Int, seekOnStart: Float = 0f) {
        // Out-of-range positions are logged and dropped. For example, with itemCount 10, position
        // 10 or -1 sends no notification.
        if (position >= 0 && position < itemCount) {
            // The seek value travels inside the payload. A short video holder passes it to play(),
            // and a drama holder first gains focus and then calls startPlay with it.
            notifyItemChanged(position, VideoActionPayload.ActionPlay(seekOnStart))
        } else {
            LOG.w(TAG, "播放位置无效: position=$position, itemCount=$itemCount")
        }
    }

    /**
     * 通知指定位置暂停播放（通过 Payload 更新）
     */
    fun pause(position: Int) {
        if (position >= 0 && position < itemCount) {
            // Uses the same range check as play(). The pause payload carries no data.
            notifyItemChanged(position, VideoActionPayload.ActionPause)
        } else {
            LOG.w(TAG, "暂停位置无效: position=$position, itemCount=$itemCount")
        }
    }

    /**
     * A null item, which is a not-yet-loaded slot, is given the short video type. Its holder is
     * therefore a ShortVideoViewHolder that the full bind leaves unbound.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is UnifiedVideoItemWrapper.ShortVideoItem -> VIEW_TYPE_SHORT_VIDEO
            is UnifiedVideoItemWrapper.ShortDramaItem -> VIEW_TYPE_SHORT_DRAMA
            is UnifiedVideoItemWrapper.AdPlaceholderItem -> VIEW_TYPE_AD
            null -> VIEW_TYPE_SHORT_VIDEO
        }
    }

    /**
     * Full bind with no payloads. Only drama holders also receive whether this position is the
     * current focus.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is UnifiedVideoItemWrapper.ShortVideoItem -> {
                (holder as ShortVideoViewHolder).bind(item.uiData)
            }

            is UnifiedVideoItemWrapper.ShortDramaItem -> {
                (holder as ShortDramaViewHolder).bind(
                    item.uiData,
                    currentFocusPosition == position
                )
            }

            is UnifiedVideoItemWrapper.AdPlaceholderItem -> {
                (holder as AdViewHolder).bind(position, item.adId)
            }

            // Nothing is bound for a null item, so a reused holder keeps whatever it showed
            // before.
            null -> {
            }
        }
    }

    /**
     * Each layout is inflated with attachToParent set to false, because RecyclerView attaches the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SHORT_VIDEO -> {
                val binding = ItemShortVideoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ShortVideoViewHolder(binding, manager, callback, linkClickable, followStatusManager)
            }

            VIEW_TYPE_SHORT_DRAMA -> {
                val binding = ItemShortDramaSuperplayerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ShortDramaViewHolder(binding, manager, callback)
            }

            VIEW_TYPE_AD -> {
                val binding = ItemAdPlaceholderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AdViewHolder(binding, adViewProvider)
            }

            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    /**
     * Runs when a holder leaves the screen for the pool. Ad holders are notified, and drama
     * holders release their player before they can be bound to another item.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // 通知广告 ViewHolder 已被回收
        if (holder is AdViewHolder) {
            holder.onViewRecycled()
        }
        // 释放短剧播放器资源
        if (holder is ShortDramaViewHolder) {
            holder.release()
        }
    }

    /**
     * 同步播放列表到管理器
     * 将当前列表的所有视频项转换为播放源列表
     * （注意：AdPlaceholderItem 需要被过滤掉，因为它不是真实的视频源）
     */
    fun syncPlayListToManager() {
        // Ad items are filtered out before mapIndexed, so the manager's indices count only video
        // items. For example, [video, ad, drama] gives indices 0 and 1, while the adapter
        // positions are 0 and 2.
        val videoSources = snapshot()
            .items
            .filterNotNull()
            // 过滤掉广告占位项，只处理真实的视频内容
            .filter { it !is UnifiedVideoItemWrapper.AdPlaceholderItem }
            // 转换为播放器可用的视频数据源
            .mapIndexed { index, item -> item.toManagerVideoSource(index) }

        // 将视频源设置到播放管理器
        manager.setPlayList(videoSources)
        LOG.d(TAG, "同步播放列表: ${videoSources.size} 个视频源")
    }

    // ==================== 焦点状态管理 ====================

    private var currentFocusPosition: Int = -1

    /**
     * 设置当前焦点位置
     * 用于管理 ShortDrama 类型的播放状态
     */
    fun setCurrentFocusPosition(position: Int) {
        // -1 means no item has focus. Setting the same position again posts nothing.
        if (currentFocusPosition == position) return

        // The old position is kept so that both the item losing focus and the item gaining it are
        // rebound. The field is updated first because each drama holder compares its position with
        // currentFocusPosition during the payload bind. For example, moving focus from 3 to 4
        // rebinds 3 as unfocused and 4 as focused.
        val oldPosition = currentFocusPosition
        currentFocusPosition = position

        // 通知旧位置失去焦点
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition, VideoActionPayload.ActionFocusChanged)
        }

        // 通知新位置获得焦点
        if (currentFocusPosition != -1) {
            notifyItemChanged(currentFocusPosition, VideoActionPayload.ActionFocusChanged)
        }
    }

    // ==================== ViewHolder 通用操作的 Payload 处理 ====================
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the base implementation falls through to the two-argument
        // onBindViewHolder for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // The item is read once here. Only the favourite branch uses it, to build updated UI
            // data.
            val item = getItem(position)
            // Several payloads can arrive in a single call, and each is applied in list order.
            for (payload in payloads) {
                // Each holder type handles only the payloads in its own branch. Any other payload
                // skips to the next one, and holders of other types ignore all payloads.
                when (holder) {
                    is ShortVideoViewHolder -> {
                        when (payload) {
                            is VideoActionPayload.ActionPlay -> {
                                holder.play(payload.seekOnStart)
                            }
                            is VideoActionPayload.ActionPause -> {
                                holder.pause()
                            }
                            is VideoActionPayload.ActionPrepare -> {
                                holder.prepare()
                            }
                            is VideoActionPayload.ActionCommentCount -> {
                                holder.updateCommentCount(payload.commentCount)
                            }
                            is VideoActionPayload.ActionPlayStatus -> {
                                holder.updatePlayStatus(payload.play)
                            }
                            is VideoActionPayload.ActionLikeStatus -> {
                                holder.updateLikeStatus(payload.likeCount, payload.isLiked)
                            }
                            is VideoActionPayload.ActionFollowStatus -> {
                                holder.updateFollowStatus()
                            }
                            is VideoActionPayload.ActionUpdateProgress -> {
                                // Short video holders take progress as Long values, while drama
                                // holders receive the payload values as they are.
                                holder.updateProgress(payload.current.toLong(), payload.total.toLong())
                            }
                            is VideoActionPayload.ActionResolutionChange -> {
                                // 短视频不处理宽高变化
                            }
                            else -> continue
                        }
                    }

                    is ShortDramaViewHolder -> {
                        when (payload) {
                            is VideoActionPayload.ActionPlay -> {
                                // Focus is set before playback starts, so the drama holder is
                                // already marked focused when startPlay runs.
                                holder.onFocusChanged(true)
                                holder.startPlay(payload.seekOnStart)
                            }
                            is VideoActionPayload.ActionPause -> {
                                holder.stopPlay()
                            }
                            is VideoActionPayload.ActionCommentCount -> {
                                holder.updateCommentCount(payload.commentCount)
                            }
                            is VideoActionPayload.ActionFavoriteStatus -> {
                                // 创建更新后的UIData视频对象并更新UI
                                if (item != null &&
                                    item is UnifiedVideoItemWrapper.ShortDramaItem
                                ) {
                                    // The favourite fields are applied to a copy of uiData for
                                    // display only. The item in the list keeps its old values, so
                                    // a later full bind shows them again unless the paged data
                                    // itself changes.
                                    val updatedVideo = item.uiData.copy(
                                        favoriteCount = payload.favoriteCount,
                                        isFavorited = payload.isFavorited
                                    )
                                    holder.updateFavoriteUI(updatedVideo)
                                }
                            }
                            is VideoActionPayload.ActionPlayStatus -> {
                                holder.updatePlayStatus(payload.play)
                            }
                            is VideoActionPayload.ActionFocusChanged -> {
                                // The holder is focused only if its position still equals
                                // currentFocusPosition at the time of this bind, so a stale
                                // notification makes it unfocused.
                                holder.onFocusChanged(focused = currentFocusPosition == position)
                            }
                            is VideoActionPayload.ActionUpdateProgress -> {
                                holder.updatePlayProgress(payload.current, payload.total)
                            }
                            is VideoActionPayload.ActionResolutionChange -> {
                                // 宽度 & 高度变化的通知
                                holder.changeRatio(payload.width, payload.height)
                            }
                            else -> continue
                        }
                    }

                    is AdViewHolder -> {
                        // Ad holders react only to ad-ready and render payloads. The render
                        // payload hands the ad object straight to the holder.
                        when (payload) {
                            is VideoActionPayload.ActionAdViewReady -> {
                                holder.updateAdView()
                            }
                            is VideoActionPayload.ActionRenderAd -> {
                                holder.renderAd(payload.ad)
                            }
                            else -> continue
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
