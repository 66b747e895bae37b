/*
 * RecyclerView ListAdapter that shows a mixed feed of short videos, short dramas and ad
 * placeholders, picking one ViewHolder type per subclass of the sealed UnifiedVideoItemWrapper.
 * New rows get a full bind; playback commands and state changes arrive later as payloads through
 * notifyItemChanged and are routed by holder type in the payload overload of onBindViewHolder. The
 * adapter owns currentFocusPosition, which both bind paths read to tell a drama holder whether it
 * is the focused row. syncPlayListToManager passes only the video items, without ads, to the
 * shared MultiPlayerSwitchManager that every player holder also receives.
 */
package com.cyrelor.feifei.ui.main.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.data.FollowStatusManager
import com.cyrelor.feifei.databinding.ItemAdPlaceholderBinding
import com.cyrelor.feifei.databinding.ItemShortDramaSuperplayerBinding
import com.cyrelor.feifei.databinding.ItemShortVideoBinding
import com.cyrelor.feifei.player.MultiPlayerSwitchManager
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.utils.LOG

/**
 * 统一视频列表适配器
 * 支持短视频、短剧和广告混合显示
 */
class UnifiedVideoListAdapter(
    private val manager: MultiPlayerSwitchManager,
    val callback: UnifiedVideoCallback,
    private val linkClickable: Boolean = true,
    private val  followStatusManager: FollowStatusManager? = null,
    private val adViewProvider: AdViewProvider? = null,
) : ListAdapter<UnifiedVideoItemWrapper, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * View type constants 1, 2 and 3 tie getItemViewType to onCreateViewHolder, so both must
     * change together.
     */
    companion object {
        private const val TAG = "UnifiedVideoListAdapter"
        private const val VIEW_TYPE_SHORT_VIDEO = 1
        private const val VIEW_TYPE_SHORT_DRAMA = 2
        private const val VIEW_TYPE_AD = 3

        /**
         * Rows count as the same item only when both id and runtime class match, so a short video
         * and a drama with equal ids are treated as different rows and are removed and inserted
         * rather than changed.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<UnifiedVideoItemWrapper>() {
            override fun areItemsTheSame(
                oldItem: UnifiedVideoItemWrapper,
                newItem: UnifiedVideoItemWrapper
            ): Boolean = oldItem.id == newItem.id && oldItem.javaClass == newItem.javaClass

            // Contents are compared with equals on the wrapper, so any field difference marks the
            // row as changed.
            override fun areContentsTheSame(
                oldItem: UnifiedVideoItemWrapper,
                newItem: UnifiedVideoItemWrapper
            ): Boolean = oldItem == newItem

            // The default implementation returns null, so a content change found by DiffUtil
            // rebinds the whole row instead of sending a payload.
            override fun getChangePayload(
                oldItem: UnifiedVideoItemWrapper,
                newItem: UnifiedVideoItemWrapper
            ): Any? {
                return super.getChangePayload(oldItem, newItem)
            }
        }
    }

    /**
     * The when is exhaustive over the sealed wrapper, so adding a subclass forces a new view type
     * here.
     */
    override fun getItemViewType(position: Int): Int {
        return when(val item = getItem(position)) {
            is UnifiedVideoItemWrapper.ShortDramaItem -> VIEW_TYPE_SHORT_DRAMA
            is UnifiedVideoItemWrapper.ShortVideoItem -> VIEW_TYPE_SHORT_VIDEO
            is UnifiedVideoItemWrapper.AdPlaceholderItem -> VIEW_TYPE_AD
        }
    }

    /**
     * The casts rely on onCreateViewHolder having built the holder for the view type of this same
     * position; a drama row that is the focused one is bound as focused right away.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when(item) {
            is UnifiedVideoItemWrapper.ShortVideoItem -> {
                (holder as ShortVideoViewHolder).bind(item.uiData)
            }
            is UnifiedVideoItemWrapper.ShortDramaItem -> {
                (holder as ShortDramaViewHolder).bind(item.uiData, position == currentFocusPosition)
            }
            is UnifiedVideoItemWrapper.AdPlaceholderItem -> {
                (holder as AdViewHolder).bind(position, item.adId)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToParent is false in the inflate calls below because RecyclerView attaches the
        // item views itself.
        val inflater = android.view.LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_SHORT_VIDEO -> {
                val binding = ItemShortVideoBinding.inflate(inflater, parent, false)
                ShortVideoViewHolder(binding, manager, callback, linkClickable, followStatusManager)
            }
            VIEW_TYPE_SHORT_DRAMA -> {
                val binding = ItemShortDramaSuperplayerBinding.inflate(inflater, parent, false)
                ShortDramaViewHolder(binding, manager, callback)
            }
            VIEW_TYPE_AD -> {
                val binding = ItemAdPlaceholderBinding.inflate(inflater, parent, false)
                AdViewHolder(binding, adViewProvider)
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    /**
     * 当ViewHolder被回收时调用，释放播放器资源
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Ad holders free their ad view and drama holders release their player; short video
        // holders get no extra cleanup here.
        super.onViewRecycled(holder)
        if (holder is AdViewHolder) {
            holder.onViewRecycled()
        }
        when(holder) {
            is ShortDramaViewHolder -> holder.release()
        }
    }

    /**
     * 暂停指定位置的视频
     */
    fun pause(position: Int) {
        // Out-of-range positions only log, e.g. position 5 with itemCount 5 is rejected, so no
        // payload reaches a missing row.
        if (position >= 0 && position < itemCount) {
            // 使用notifyItemChanged触发局部刷新，这会调用ViewHolder的暂停方法
            notifyItemChanged(position, VideoActionPayload.ActionPause)
        } else {
            LOG.w(TAG, "暂停位置无效: position=$position, itemCount=$itemCount")
        }
    }

    /**
     * 播放指定位置的视频
     */
    fun play(position: Int, seekOnStart: Float = 0f) {
        // seekOnStart travels inside the ActionPlay payload and is handed to the holder's play or
        // startPlay call.
        if (position >= 0 && position < itemCount) {
            // 使用notifyItemChanged触发局部刷新，这会调用ViewHolder的播放方法
            notifyItemChanged(position, VideoActionPayload.ActionPlay(seekOnStart))
        } else {
            LOG.w(TAG, "播放位置无效: position=$position, itemCount=$itemCount")
        }
    }

    /**
     * 设置当前焦点位置，并通知新旧位置焦点已变化
     */
    fun setCurrentPosition(position: Int) {
        // An unchanged position returns early, so no focus payloads are sent twice; -1 stands for
        // no focus.
        if (currentFocusPosition == position) return
        // Moving focus from 2 to 3 notifies row 2 and row 3; each drama holder there then compares
        // its own position with the new field value, so 2 loses focus and 3 gains it.
        val oldPosition = currentFocusPosition
        currentFocusPosition = position

        // 1. 通知旧位置：虽然数据没变，但状态变了
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition, VideoActionPayload.ActionFocusChanged)
        }
        // 2. 通知新位置：状态变了
        if (currentFocusPosition != -1) {
            notifyItemChanged(currentFocusPosition, VideoActionPayload.ActionFocusChanged)
        }
    }

    // 必须记录焦点位置，
    private var currentFocusPosition: Int = -1

    /**
     * 同步当前列表数据到播放管理器
     * 过滤掉广告占位符，不参与播放列表同步
     */
    fun syncPlayListToManager() {
        // 过滤掉广告占位符，只同步视频实体
        val videos = currentList
            .filter {
                    // Ad placeholders are dropped before indexing, so the index given to
                    // toManagerVideoSource counts only videos: for [video, ad, drama] the drama
                    // gets index 1 although its adapter position is 2.
                    it is UnifiedVideoItemWrapper.ShortVideoItem || it is UnifiedVideoItemWrapper.ShortDramaItem
            }
            .mapIndexed { index, it -> it.toManagerVideoSource(index) }
        // The manager receives the whole filtered list on every call, so this should run again
        // after the adapter list changes.
        manager.setPlayList(videos)
        LOG.d(TAG, "同步播放列表: ${videos.size} 个视频源")
    }

    /**
     * 部分更新：根据ViewHolder类型对某一个组件的数据做局部更新
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads the base class calls the two-argument onBindViewHolder, which gives a
        // full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // RecyclerView may merge several notifications into one payload list; they run in
            // order against the single item read here.
            val item = getItem(position)
            payloads.forEach { payload ->
                when(holder) {
                    is ShortVideoViewHolder -> {
                        // Only the listed actions reach the short video holder, and progress
                        // values are widened to Long; focus, favorite, resolution, source and ad
                        // payloads do nothing for this type.
                        when(payload) {
                            is VideoActionPayload.ActionPlay -> holder.play(payload.seekOnStart)
                            is VideoActionPayload.ActionPause -> holder.pause()
                            is VideoActionPayload.ActionPrepare -> holder.prepare()
                            is VideoActionPayload.ActionCommentCount -> holder.updateCommentCount(payload.commentCount)
                            is VideoActionPayload.ActionPlayStatus -> holder.updatePlayStatus(payload.play)
                            is VideoActionPayload.ActionLikeStatus -> holder.updateLikeStatus(payload.likeCount, payload.isLiked)
                            is VideoActionPayload.ActionFollowStatus -> holder.updateFollowStatus()
                            is VideoActionPayload.ActionUpdateProgress -> holder.updateProgress(payload.current.toLong(), payload.total.toLong())
                            is VideoActionPayload.ActionResolutionChange -> {}
                            is VideoActionPayload.ActionFavoriteStatus -> {}
                            is VideoActionPayload.ActionFocusChanged -> {}
                            is VideoActionPayload.ActionAdViewReady -> {}
                            is VideoActionPayload.ActionRenderAd -> {}
                            is VideoActionPayload.ActionUpdateVideoSource -> {}
                        }
                    }
                    is ShortDramaViewHolder -> {
                        when(payload) {
                            is VideoActionPayload.ActionPlay -> {
                                // Focus is forced to true before playback, whatever
                                // currentFocusPosition holds, so play always starts on a holder
                                // that sees itself as focused.
                                holder.onFocusChanged(true) // 确保它知道自己是焦点
                                holder.startPlay(payload.seekOnStart)
                            }
                            is VideoActionPayload.ActionPause -> holder.stopPlay()
                            is VideoActionPayload.ActionPrepare -> {}
                            is VideoActionPayload.ActionCommentCount -> holder.updateCommentCount(payload.commentCount)
                            is VideoActionPayload.ActionPlayStatus -> holder.updatePlayStatus(payload.play)
                            is VideoActionPayload.ActionFavoriteStatus -> {
                                // The holder gets a copy of the entity with the new favorite
                                // fields; the item in currentList keeps its old values, so a later
                                // full rebind shows them unless the list is submitted again.
                                if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                                    // 手动创建更新后的实体
                                    val updatedEntity = item.uiData.copy(
                                        favoriteCount = payload.favoriteCount,
                                        isFavorited = payload.isFavorited,
                                    )
                                    holder.updateFavoriteUI(updatedEntity)
                                }
                            }
                            is VideoActionPayload.ActionLikeStatus -> {
                                if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                                    // Same copy pattern for likes: the copy carries the new count
                                    // and flag to updateLikeUI, and the stored item is not
                                    // changed.
                                    val updatedEntity = item.uiData.copy(
                                        likeCount = payload.likeCount,
                                        isLiked = payload.isLiked,
                                    )
                                    holder.updateLikeUI(updatedEntity)
                                }
                            }
                            is VideoActionPayload.ActionFollowStatus -> {}
                            is VideoActionPayload.ActionFocusChanged -> {
                                // holder必须只对此先决条件作出反应
                                val isActuallyFocused = (currentFocusPosition == position)
                                // The payload carries no flag; focus is read from the field when
                                // the bind runs, so a payload queued before a later focus change
                                // still gives the current state.
                                holder.onFocusChanged(isActuallyFocused)
                            }
                            is VideoActionPayload.ActionUpdateProgress -> holder.updatePlayProgress(payload.current, payload.total)
                            is VideoActionPayload.ActionResolutionChange -> holder.changeRatio(payload.width, payload.height)
                            is VideoActionPayload.ActionUpdateVideoSource -> {}
                            is VideoActionPayload.ActionAdViewReady -> {}
                            is VideoActionPayload.ActionRenderAd -> {}
                        }
                    }
                    // 针对广告ViewHolder的部分更新
                    is AdViewHolder -> {
                        // Ad holders respond only to the two ad payloads; all player payloads fall
                        // through to the empty else branch.
                        when (payload) {
                            // 广告View已经加载完成，更新UI
                            is VideoActionPayload.ActionAdViewReady -> {
                                // Called once the ad view has finished loading, so the holder can
                                // show it.
                                holder.updateAdView()
                            }

                            // 广告数据到达，触发加载
                            is VideoActionPayload.ActionRenderAd -> {
                                // The payload carries the ad data and the holder starts loading
                                // it.
                                holder.renderAd(payload.ad)
                            }

                            // AdViewHolder忽略播放相关事件
                            else -> { /* Ignore video player payloads */
                            }
                        }
                    }
                }
            }
        }
    }
}
