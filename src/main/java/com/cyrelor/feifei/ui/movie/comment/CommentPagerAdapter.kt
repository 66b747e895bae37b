/*
 * Shows a paged list of comments, where each row is a top-level comment with its displayed replies
 * inflated as child views inside it, and every tap is forwarded to CommentCallback. Rows changed
 * in exactly one field group get a payload from CommentUiDiffCallback, and onPayload then
 * refreshes only that section. Any other change goes through bind, which runs the same update
 * helpers plus the header fields. Each helper re-registers its click listeners, so the lambdas
 * always capture the item most recently bound.
 */
package com.cyrelor.feifei.ui.movie.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemCommentBinding
import com.cyrelor.feifei.databinding.ItemSubCommentBinding
import com.cyrelor.feifei.ui.movie.comment.CommentUiDiffCallback.PAYLOAD_LIKE
import com.cyrelor.feifei.ui.movie.comment.CommentUiDiffCallback.PAYLOAD_REPLY_COUNT
import com.cyrelor.feifei.ui.movie.comment.CommentUiDiffCallback.PAYLOAD_STATE_CHANGE
import com.cyrelor.feifei.ui.movie.comment.CommentUiDiffCallback.PAYLOAD_SUB_COMMENT
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.repo.uidata.ICommentUi

class CommentPagerAdapter constructor(
    private val commentCallback: CommentCallback,
) : PagingDataAdapter<ICommentUi, CommentPagerAdapter.CommentViewHolder>(CommentUiDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val binding = ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommentViewHolder(binding, commentCallback)
    }

    /**
     * getItem can return null for a placeholder, and bind then returns early, so the recycled view
     * keeps whatever it showed before.
     */
    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: CommentViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // An empty list means a full rebind, and super routes it to the two-argument
        // onBindViewHolder. Several payloads can arrive together when changes merge before a bind,
        // and they are applied in list order.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach { holder.onPayload(getItem(position), it) }
        }
    }

    class CommentViewHolder(
        val binding: ItemCommentBinding,
        private val commentCallback: CommentCallback
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set again on every call so that the like click reports the current item
         * rather than the one captured at an earlier bind.
         */
        private fun updateLikeStatus(ui: ICommentUi?) {
            ui ?: return
            binding.btnLike.isSelected = ui.isLike
            binding.btnLike.text = ui.likeCount.toString()
            binding.btnLike.onThrottleClick {
                commentCallback.onLikeClick(ui)
            }
        }

        private fun updateReplyCount(ui: ICommentUi?) {
            ui ?: return
            // With replyCount 5 and 2 displayed replies, hasMore is true and the button reads
            // "共5条回复". With 2 of 2 displayed, the button is hidden and its text and listener are
            // left unchanged.
            val hasMore = ui.replyCount > ui.displayReplies.size
            binding.btnCommentDetail.show(hasMore)
            if (hasMore) {
                binding.btnCommentDetail.text = "共${ui.replyCount}条回复"
                binding.btnCommentDetail.onThrottleClick {
                    commentCallback.onCommentItemClick(ui)
                }
            }
        }

        /**
         * PAYLOAD_STATE_CHANGE covers both content and isNormalState, so this helper refreshes the
         * text and the visibility of the more button together.
         */
        private fun updateStateChange(ui: ICommentUi?) {
            ui ?: return
            binding.commentContent.text = ui.content
            binding.btnMore.show(ui.isNormalState)
            binding.btnMore.onThrottleClick {
                commentCallback.onShowMenuClick(ui, it)
            }
        }

        private fun updateSubComments(ui: ICommentUi?) {
            ui ?: return
            // The holder is recycled, so the old child views must be removed; otherwise replies
            // from earlier binds would pile up in the container.
            binding.subCommentContainer.removeAllViews()
            ui.displayReplies.forEach {
                val childBinding = ItemSubCommentBinding.inflate(LayoutInflater.from(itemView.context))
                GlideUtil.loadHead(childBinding.avatar, it.userAvatar, childBinding.avatar)
                childBinding.nickname.text = it.userName
                // The VIP icon is placed at the end of the nickname, and isSelected switches its
                // selected state. The else branch clears any icon a recycled view still carries.
                if (it.hasBeVip()) {
                    childBinding.nickname.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.state_icon_vip_name,
                        0
                    )
                    childBinding.nickname.isSelected = it.isVipAvailable()
                } else {
                    childBinding.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }

                childBinding.commentTime.text = it.commentTime
                childBinding.commentContent.text = it.content
                childBinding.btnLike.isSelected = it.isLike
                childBinding.btnLike.text = it.likeCount.toString()
                childBinding.btnMore.show(it.isNormalState)
                // The view argument is ignored, and it refers to the reply item from the forEach,
                // not to the parent comment.
                childBinding.btnLike.onThrottleClick { _ ->
                    commentCallback.onLikeClick(it)
                }
                childBinding.btnReply.onThrottleClick { _ ->
                    commentCallback.onReplyClick(it)
                }
                childBinding.btnMore.onThrottleClick { view ->
                    commentCallback.onShowMenuClick(it, view)
                }
                childBinding.root.onThrottleClick { _ ->
                    commentCallback.onCommentItemClick(it)
                }

                binding.subCommentContainer.addView(childBinding.root)
            }
            // The more-replies button depends on displayReplies.size, so a sub-comment payload
            // also refreshes it.
            updateReplyCount(ui)
        }

        fun bind(ui: ICommentUi?) {
            ui ?: return
            updateLikeStatus(ui)
            updateSubComments(ui)

            // The header fields are set only here, because no payload covers avatar, name, VIP
            // state or time; a change to them falls back to a full bind.
            GlideUtil.loadHead(binding.avatar, ui.userAvatar, binding.avatar)
            binding.nickname.text = ui.userName
            if (ui.hasBeVip()) {
                binding.nickname.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.state_icon_vip_name,
                    0
                )
                binding.nickname.isSelected = ui.isVipAvailable()
            } else {
                binding.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            binding.commentTime.text = ui.commentTime
            binding.commentContent.text = ui.content

            // This sets the content again, along with the more button and its menu listener, which
            // no other step in bind does.
            updateStateChange(ui)
            binding.btnReply.onThrottleClick {
                commentCallback.onReplyClick(ui)
            }
            binding.expandableText.onThrottleClick {
                commentCallback.onCommentItemClick(ui)
            }
            binding.root.onThrottleClick {
                commentCallback.onCommentItemClick(ui)
            }
        }

        /**
         * Payloads are the Int constants from CommentUiDiffCallback; any other value matches no
         * branch and is ignored.
         */
        fun onPayload(ui: ICommentUi?, payload: Any) {
            when (payload) {
                PAYLOAD_LIKE -> updateLikeStatus(ui)
                PAYLOAD_SUB_COMMENT -> updateSubComments(ui)
                PAYLOAD_STATE_CHANGE -> updateStateChange(ui)
                PAYLOAD_REPLY_COUNT -> updateReplyCount(ui)
            }
        }
    }
}
