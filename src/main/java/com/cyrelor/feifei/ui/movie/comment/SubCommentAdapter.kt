/*
 * Shows one comment's detail page as a paged list: a header row for the parent comment, followed
 * by sub-comment rows, both held as CommentDetailUiState items. The shared diffCallback decides
 * identity by variant and primaryKey, and for small edits it returns a single integer payload. The
 * payload-aware onBindViewHolder sends each payload to the matching holder's onPayload, which
 * redraws only likes, reply count or state. Every other bind goes through the holder's full bind.
 * Taps in both holder types are forwarded to the injected CommentCallback.
 */
package com.cyrelor.feifei.ui.movie.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemCommentDetailHeaderBinding
import com.cyrelor.feifei.databinding.ItemSubCommentBinding
import com.cyrelor.feifei.ui.movie.detail.MoviePlayViewModel.CommentDetailUiState
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.repo.uidata.ICommentUi

/**
 * The same commentCallback is handed to every holder created, so all rows report to one callback.
 */
class SubCommentAdapter(
    private val commentCallback: CommentCallback
) : PagingDataAdapter<CommentDetailUiState, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * The view-type ints only need to differ from each other. The payload ints are matched in the
     * holders' onPayload, so a new payload needs a branch there and in getChangePayload.
     */
    companion object {
        private const val VIEW_TYPE_UNKNOWN = 0
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_SUB_COMMENT = 2

        private const val PAYLOAD_LIKE = 1
        private const val PAYLOAD_REPLY_COUNT = 2
        private const val PAYLOAD_STATE_CHANGE = 3

        private val diffCallback = object : DiffUtil.ItemCallback<CommentDetailUiState>() {
            override fun areItemsTheSame(
                oldItem: CommentDetailUiState,
                newItem: CommentDetailUiState
            ): Boolean {
                // Items match only when both are the same variant and share primaryKey. A header
                // and a sub-comment with equal keys stay different items, because && binds tighter
                // than ||.
                return oldItem is CommentDetailUiState.Header
                        && newItem is CommentDetailUiState.Header
                        && oldItem.data.primaryKey == newItem.data.primaryKey
                        || (oldItem is CommentDetailUiState.SubCommentItem
                        && newItem is CommentDetailUiState.SubCommentItem
                        && oldItem.data.primaryKey == newItem.data.primaryKey)
            }

            override fun areContentsTheSame(
                oldItem: CommentDetailUiState, newItem: CommentDetailUiState
            ): Boolean {
                // Relies on the state objects' equals. When it is false for the same item,
                // DiffUtil asks getChangePayload for a partial update.
                return oldItem == newItem
            }

            // Returns a payload so that only the changed part of the item is rebound
            override fun getChangePayload(
                oldItem: CommentDetailUiState, newItem: CommentDetailUiState
            ): Any? {
                // Each branch returns a single payload, taken from the first differing field in
                // the order listed. When no listed field differs, or several header fields differ,
                // super returns null and RecyclerView does a full bind instead.
                return when {
                    oldItem is CommentDetailUiState.Header && newItem is CommentDetailUiState.Header -> {
                        // Counts how many of the three header field groups changed. Example:
                        // replyCount 3→4 together with isLike false→true gives two trues, so the
                        // count is 2 and no single payload is chosen.
                        if (listOf(
                                oldItem.data.replyCount != newItem.data.replyCount,
                                oldItem.data.isLike != newItem.data.isLike || oldItem.data.likeCount != newItem.data.likeCount,
                                oldItem.data.isNormalState != newItem.data.isNormalState
                            ).count { it } > 1
                        ) {
                            super.getChangePayload(oldItem, newItem)
                        } else if (oldItem.data.replyCount != newItem.data.replyCount) {
                            // Reply count is tested first. When only replyCount changed, the
                            // header gets PAYLOAD_REPLY_COUNT and its like and state views are
                            // left as they are.
                            PAYLOAD_REPLY_COUNT
                        } else if (oldItem.data.isLike != newItem.data.isLike || oldItem.data.likeCount != newItem.data.likeCount) {
                            PAYLOAD_LIKE
                        } else if (oldItem.data.isNormalState != newItem.data.isNormalState) {
                            PAYLOAD_STATE_CHANGE
                        } else {
                            super.getChangePayload(oldItem, newItem)
                        }
                    }
                    oldItem is CommentDetailUiState.SubCommentItem && newItem is CommentDetailUiState.SubCommentItem -> {
                        // Sub-comment rows show no reply count, so only like and state are
                        // checked, with the like fields tested first.
                        if (oldItem.data.isLike != newItem.data.isLike || oldItem.data.likeCount != newItem.data.likeCount) {
                            PAYLOAD_LIKE
                        } else if (oldItem.data.isNormalState != newItem.data.isNormalState) {
                            PAYLOAD_STATE_CHANGE
                        } else {
                            super.getChangePayload(oldItem, newItem)
                        }
                    }
                    else -> super.getChangePayload(oldItem, newItem)
                }
            }
        }
    }

    class CommentDetailItemViewHolder(
        val binding: ItemSubCommentBinding,
        private val commentCallback: CommentCallback
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Registers the like listener again on each call, so the callback receives the ui from the
         * latest bind rather than one captured by an earlier bind.
         */
        private fun updateLikeStatus(ui: ICommentUi?) {
            if (ui == null) return
            binding.btnLike.isSelected = ui.isLike
            binding.btnLike.text = ui.likeCount.toString()
            binding.btnLike.onThrottleClick {
                commentCallback.onLikeClick(ui)
            }
        }

        private fun updateStateChange(ui: ICommentUi?) {
            if (ui == null) return
            // btnMore is visible only while the comment is in its normal state. The content text
            // is reset here too, so a state payload refreshes it without a full bind.
            binding.btnMore.show(ui.isNormalState)
            binding.commentContent.text = ui.content
            binding.btnMore.onThrottleClick {
                commentCallback.onShowMenuClick(ui, it)
            }
        }

        fun bind(ui: ICommentUi?) {
            if (ui == null) return
            binding.avatar.load(ui.userAvatar)
            binding.nickname.text = ui.userName
            // The vip icon goes at the end of the nickname, and isSelected follows isVipAvailable.
            // The else branch clears the drawables, which matters because holders are recycled
            // across rows.
            if (ui.hasBeVip()) {
                binding.nickname.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.state_icon_vip_name, 0
                )
                binding.nickname.isSelected = ui.isVipAvailable()
            } else {
                binding.nickname.setCompoundDrawablesWithIntrinsicBounds(
                    0,0,0,0
                )
            }
            binding.commentTime.text = ui.commentTime

            binding.commentContent.text = ui.content

            updateStateChange(ui)
            updateLikeStatus(ui)

            binding.btnReply.onThrottleClick {
                commentCallback.onReplyClick(ui)
            }

            // The whole row is clickable, separate from the reply button's own listener.
            binding.root.onThrottleClick {
                commentCallback.onCommentItemClick(ui)
            }
        }

        /**
         * Handles one payload per call. PAYLOAD_REPLY_COUNT and unknown values match no branch and
         * leave the row unchanged.
         */
        fun onPayload(ui: ICommentUi?, payload: Any) {
            when (payload) {
                PAYLOAD_LIKE -> updateLikeStatus(ui)
                PAYLOAD_STATE_CHANGE -> {
                    updateStateChange(ui)
                }
            }
        }
    }



    /**
     * Uses the same binding steps as the sub-comment holder plus a reply-count line. It is the
     * only holder that reacts to PAYLOAD_REPLY_COUNT.
     */
    class CommentDetailHeaderViewHolder(
        val binding: ItemCommentDetailHeaderBinding,
        private val commentCallback: CommentCallback
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun updateLikeStatus(ui: ICommentUi?) {
            if (ui == null) return
            binding.btnLike.isSelected = ui.isLike
            binding.btnLike.text = ui.likeCount.toString()
            binding.btnLike.onThrottleClick {
                commentCallback.onLikeClick(ui)
            }
        }

        private fun updateReplyCount(ui: ICommentUi?) {
            if (ui == null) return
            val replyCount = ui.replyCount
            // Zero or negative counts show a fixed no-reply text. A count such as 5 is inserted
            // into a template string instead.
            if (replyCount <= 0) {
                binding.commentCount.text = "暂无回复"
            } else {
                binding.commentCount.text = "共${replyCount}条回复"
            }
        }

        private fun updateStateChange(ui: ICommentUi?) {
            if (ui == null) return
            binding.btnMore.show(ui.isNormalState)
            binding.commentContent.text = ui.content
            binding.btnMore.onThrottleClick {
                commentCallback.onShowMenuClick(ui, it)
            }
        }

        fun bind(ui: ICommentUi?) {
            if (ui == null) return
            updateLikeStatus(ui)
            binding.avatar.load(ui.userAvatar)
            binding.nickname.text = ui.userName
            if (ui.hasBeVip()) {
                binding.nickname.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.state_icon_vip_name, 0
                )
                binding.nickname.isSelected = ui.isVipAvailable()
            } else {
                binding.nickname.setCompoundDrawablesWithIntrinsicBounds(
                    0,0,0,0
                )
            }
            binding.commentTime.text = ui.commentTime

            binding.commentContent.text = ui.content

            updateStateChange(ui)
            updateReplyCount(ui)

            binding.btnReply.onThrottleClick {
                commentCallback.onReplyClick(ui)
            }
            binding.btnMore.onThrottleClick {
                commentCallback.onShowMenuClick(ui, it)
            }
        }

        fun onPayload(ui: ICommentUi?, payload: Any) {
            when (payload) {
                PAYLOAD_LIKE -> updateLikeStatus(ui)
                PAYLOAD_REPLY_COUNT -> updateReplyCount(ui)
                PAYLOAD_STATE_CHANGE -> {
                    updateStateChange(ui)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Uses peek so that asking for a view type does not count as an access that makes paging
        // load more data. Null placeholders and other variants map to VIEW_TYPE_UNKNOWN.
        return when (peek(position)) {
            is CommentDetailUiState.Header -> VIEW_TYPE_HEADER
            is CommentDetailUiState.SubCommentItem -> VIEW_TYPE_SUB_COMMENT
            else -> VIEW_TYPE_UNKNOWN
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // getItem tells paging that this position was reached, which can trigger the next page
        // load. A holder and item that don't match, such as a null placeholder, bind nothing.
        val item = getItem(position)
        when {
            holder is CommentDetailItemViewHolder && item is CommentDetailUiState.SubCommentItem -> {
                holder.bind(item.data)
            }
            holder is CommentDetailHeaderViewHolder && item is CommentDetailUiState.Header -> {
                holder.bind(item.data)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only VIEW_TYPE_HEADER gets the header layout. Sub-comment and unknown types both get the
        // sub-comment holder.
        return if (viewType == VIEW_TYPE_HEADER) {
            CommentDetailHeaderViewHolder(
                ItemCommentDetailHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), commentCallback
            )
        } else {
            CommentDetailItemViewHolder(
                ItemSubCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false
                ), commentCallback
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, which super routes to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position)
            // RecyclerView can merge several change notifications into one bind, so each payload
            // in the list is applied in turn.
            payloads.forEach { payload ->
                when {
                    holder is CommentDetailItemViewHolder && item is CommentDetailUiState.SubCommentItem -> {
                        holder.onPayload(item.data, payload)
                    }
                    holder is CommentDetailHeaderViewHolder && item is CommentDetailUiState.Header -> {
                        holder.onPayload(item.data, payload)
                    }
                }
            }
        }
    }

}
