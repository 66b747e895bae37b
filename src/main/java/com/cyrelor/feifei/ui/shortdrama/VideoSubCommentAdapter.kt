/*
 * Shows a comment's detail list as paged rows: one header row for the parent comment, then rows
 * for its sub-comments. Each row is bound from an ICommentUi and wired to CommentCallback for
 * like, reply, menu and item clicks. Paging supplies CommentDetailUiState items, and the diff
 * callback matches them by subtype and primary key. When exactly one tracked part of a comment
 * changes, it emits a small integer payload, and the three-argument bind sends that payload to the
 * holder's onPayload, which refreshes only that part; otherwise the holder's full bind runs. Click
 * listeners are set again on every bind, so they capture the current data.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemCommentDetailHeaderBinding
import com.cyrelor.feifei.databinding.ItemSubCommentBinding
import com.cyrelor.feifei.ui.movie.comment.CommentCallback
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.repo.uidata.ICommentUi

/**
 * Every holder this adapter creates gets the same commentCallback, so clicks from all rows reach
 * one handler.
 */
class VideoSubCommentAdapter(
    private val commentCallback: CommentCallback,
) : PagingDataAdapter<VideoCommentViewModel.CommentDetailUiState, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        /**
         * The unknown type is returned for positions whose item is still a null placeholder, and
         * onCreateViewHolder gives it the sub-comment layout.
         */
        private const val VIEW_TYPE_UNKNOWN = 0
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_SUB_COMMENT = 2

        /**
         * Payloads are matched by equality in onPayload, so these numbers only need to differ from
         * each other.
         */
        private const val PAYLOAD_LIKE = 1
        private const val PAYLOAD_REPLY_COUNT = 2
        private const val PAYLOAD_STATE_CHANGE = 3

        private val diffCallback = object : DiffUtil.ItemCallback<VideoCommentViewModel.CommentDetailUiState>() {
            override fun areItemsTheSame(
                oldItem: VideoCommentViewModel.CommentDetailUiState,
                newItem: VideoCommentViewModel.CommentDetailUiState,
            ): Boolean {
                // Two items match only when both are the same subtype and share a primary key, so
                // a header and a sub-comment with equal keys still count as different rows.
                return ((oldItem is VideoCommentViewModel.CommentDetailUiState.Header && newItem is VideoCommentViewModel.CommentDetailUiState.Header) && (oldItem.data.primaryKey == newItem.data.primaryKey)) ||
                        ((oldItem is VideoCommentViewModel.CommentDetailUiState.SubCommentItem && newItem is VideoCommentViewModel.CommentDetailUiState.SubCommentItem) && (oldItem.data.primaryKey == newItem.data.primaryKey))
            }

            override fun areContentsTheSame(
                oldItem: VideoCommentViewModel.CommentDetailUiState,
                newItem: VideoCommentViewModel.CommentDetailUiState,
            ): Boolean {
                // This relies on the equality of the UI state classes; any difference makes
                // DiffUtil ask getChangePayload for a payload.
                return oldItem == newItem
            }

            // Partial update: like state first, then reply count, then content/state changes.
            override fun getChangePayload(
                oldItem: VideoCommentViewModel.CommentDetailUiState,
                newItem: VideoCommentViewModel.CommentDetailUiState,
            ): Any? {
                fun dataOrNull(value: VideoCommentViewModel.CommentDetailUiState): ICommentUi? {
                    return when (value) {
                        is VideoCommentViewModel.CommentDetailUiState.Header -> value.data
                        is VideoCommentViewModel.CommentDetailUiState.SubCommentItem -> value.data
                    }
                }

                // A payload is reported only when exactly one tracked change is present, in the order
                // like, then reply count, then content or state. Several changes, or a change to any
                // other shown field, give no payload so the row is fully rebound.
                val oldData = dataOrNull(oldItem) ?: return null
                val newData = dataOrNull(newItem) ?: return null
                // Example: old isLike false with likeCount 3, new isLike true with likeCount 4,
                // and nothing else changed gives [true, false, false], one true entry, so
                // PAYLOAD_LIKE; if content also changed, the count is 2 and the result is null.
                val changes = listOf(
                    oldData.isLike != newData.isLike || oldData.likeCount != newData.likeCount,
                    oldData.replyCount != newData.replyCount,
                    oldData.isNormalState != newData.isNormalState || oldData.content != newData.content,
                )
                val otherChanged = oldData.userName != newData.userName || oldData.userAvatar != newData.userAvatar ||
                        oldData.commentTime != newData.commentTime || oldData.hasBeVip() != newData.hasBeVip() ||
                        oldData.isVipAvailable() != newData.isVipAvailable()
                return if (otherChanged || changes.count { it } > 1) {
                    null
                } else if (oldData.isLike != newData.isLike || oldData.likeCount != newData.likeCount) {
                    PAYLOAD_LIKE
                } else if (oldData.replyCount != newData.replyCount) {
                    PAYLOAD_REPLY_COUNT
                } else if (oldData.isNormalState != newData.isNormalState || oldData.content != newData.content) {
                    PAYLOAD_STATE_CHANGE
                } else {
                    // This is reached when the contents differ only in fields not compared here;
                    // the default ItemCallback returns null, so the row gets a full rebind.
                    super.getChangePayload(oldItem, newItem)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // peek reads the item without prompting Paging to load more pages, unlike getItem.
        val status = peek(position)
        return when (status) {
            is VideoCommentViewModel.CommentDetailUiState.Header -> VIEW_TYPE_HEADER
            is VideoCommentViewModel.CommentDetailUiState.SubCommentItem -> VIEW_TYPE_SUB_COMMENT
            else -> VIEW_TYPE_UNKNOWN
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem can prompt Paging to load pages near this position; a null placeholder leaves
        // the holder unbound.
        val data = getItem(position)
        when (data) {
            is VideoCommentViewModel.CommentDetailUiState.Header -> {
                (holder as? CommentDetailHeaderViewHolder)?.bind(data.data)
            }

            is VideoCommentViewModel.CommentDetailUiState.SubCommentItem -> {
                (holder as? CommentDetailItemViewHolder)?.bind(data.data)
            }
            null -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = ItemCommentDetailHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommentDetailHeaderViewHolder(binding, commentCallback)
            }

            else -> {
                val binding = ItemSubCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommentDetailItemViewHolder(binding, commentCallback)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // With no payloads, the base call falls through to the two-argument onBindViewHolder
            // and does a full bind.
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val data = getItem(position)
        // Several payloads can be queued before one bind, and each is applied in turn; a payload
        // is skipped when the holder and item types disagree.
        payloads.forEach { payload ->
            if (holder is CommentDetailHeaderViewHolder && data is VideoCommentViewModel.CommentDetailUiState.Header) {
                holder.onPayload(data.data, payload)
            } else if (holder is CommentDetailItemViewHolder && data is VideoCommentViewModel.CommentDetailUiState.SubCommentItem) {
                holder.onPayload(data.data, payload)
            }
        }
    }

    class CommentDetailHeaderViewHolder(private val binding: ItemCommentDetailHeaderBinding, private val commentCallback: CommentCallback) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Setting the click listener again here, as updateStateChange also does, keeps the
         * callback pointing at the newest data after a partial update.
         */
        private fun updateLikeStatus(data: ICommentUi) {
            binding.btnLike.isSelected = data.isLike
            binding.btnLike.text = data.likeCount.toString()
            binding.btnLike.onThrottleClick { commentCallback.onLikeClick(data) }
        }

        private fun updateReplyCount(data: ICommentUi) {
            val replyCount = data.replyCount
            // A count of zero or below shows the no-reply text instead of a number.
            binding.commentCount.text = if (replyCount <= 0) "暂无回复" else "共${replyCount}条回复"
        }

        private fun updateStateChange(data: ICommentUi) {
            binding.commentContent.text = data.content
            // The more button is visible only for comments in normal state.
            binding.btnMore.show(data.isNormalState)
            binding.btnMore.onThrottleClick { commentCallback.onShowMenuClick(data, it) }
        }

        fun bind(data: ICommentUi) {
            updateLikeStatus(data)
            updateStateChange(data)
            updateReplyCount(data)
            GlideUtil.loadHead(binding.avatar, data.userAvatar, binding.avatar)
            binding.nickname.text = data.userName
            // The end drawable is set to 0 for users without VIP, so a recycled row does not keep
            // the icon.
            binding.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (data.hasBeVip()) R.drawable.state_icon_vip_name else 0, 0)
            binding.nickname.isSelected = data.isVipAvailable()
            binding.commentTime.text = data.commentTime
            binding.btnReply.onThrottleClick { commentCallback.onReplyClick(data) }
        }

        /**
         * Payload values other than the three known ones change nothing.
         */
        fun onPayload(data: ICommentUi, payload: Any) {
            when (payload) {
                PAYLOAD_LIKE -> {
                    updateLikeStatus(data)
                }

                PAYLOAD_REPLY_COUNT -> {
                    updateReplyCount(data)
                }

                PAYLOAD_STATE_CHANGE -> {
                    updateStateChange(data)
                }
            }
        }
    }

    class CommentDetailItemViewHolder(private val binding: ItemSubCommentBinding, private val commentCallback: CommentCallback) :
        RecyclerView.ViewHolder(binding.root) {

        private fun updateLikeStatus(data: ICommentUi) {
            binding.btnLike.isSelected = data.isLike
            binding.btnLike.text = data.likeCount.toString()
            binding.btnLike.onThrottleClick { commentCallback.onLikeClick(data) }
        }

        private fun updateStateChange(data: ICommentUi) {
            binding.commentContent.text = data.content
            binding.btnMore.show(data.isNormalState)
            binding.btnMore.onThrottleClick { commentCallback.onShowMenuClick(data, it) }
        }

        fun bind(data: ICommentUi) {
            updateLikeStatus(data)
            updateStateChange(data)
            GlideUtil.loadHead(binding.avatar, data.userAvatar, binding.avatar)
            binding.nickname.text = data.userName
            binding.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (data.hasBeVip()) R.drawable.state_icon_vip_name else 0, 0)
            binding.nickname.isSelected = data.isVipAvailable()
            binding.commentTime.text = data.commentTime
            binding.btnReply.onThrottleClick { commentCallback.onReplyClick(data) }
            // Unlike the header, the whole sub-comment row is clickable and reports its comment
            // through onCommentItemClick.
            binding.root.onThrottleClick { commentCallback.onCommentItemClick(data) }
        }

        /**
         * There is no reply-count branch because sub-comment rows show no reply count, so
         * PAYLOAD_REPLY_COUNT leaves them as they are.
         */
        fun onPayload(data: ICommentUi, payload: Any) {
            when (payload) {
                PAYLOAD_LIKE -> {
                    updateLikeStatus(data)
                }

                PAYLOAD_STATE_CHANGE -> {
                    updateStateChange(data)
                }
            }
        }
    }
}
