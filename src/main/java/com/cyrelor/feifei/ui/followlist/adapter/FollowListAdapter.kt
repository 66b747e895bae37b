/*
 * Binds a paged list of followed users or followers to rows that show an avatar, a nickname and a
 * follow button whose style depends on the list type. A diff callback keyed on userId lets paging
 * refresh rows, and it emits a follow-status payload when only isFollow changes. The payload-aware
 * onBindViewHolder routes both that string payload and the Pair sent by
 * notifyItemFollowStatusChanged to updateFollowButton, so only the button is restyled. Taps on the
 * button are reported through onFollowToggle with the target user id and the requested state.
 */
package com.cyrelor.feifei.ui.followlist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemFollowListBinding
import com.cyrelor.feifei.ui.followlist.ListType
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.network.api.model.user.FollowListItem

/**
 * 关注/粉丝列表适配器
 * 
 * 功能：
 * - 显示用户头像、昵称、关注按钮
 * - 关注/取关切换
 */
class FollowListAdapter(
    private val listType: ListType,
    private val currentUserId: Int?,
    private val onFollowToggle: (Int, Boolean) -> Unit
) : PagingDataAdapter<FollowListItem, FollowListAdapter.FollowListViewHolder>(FollowListItemDiffCallback) {

    /**
     * The string is a payload by itself from the diff callback and is the first element of the
     * Pair from notifyItemFollowStatusChanged.
     */
    companion object {
        const val PAYLOAD_FOLLOW_STATUS = "follow_status"
        
        /**
         * Rows are matched by userId and compared with equals. A changed isFollow yields a partial
         * payload. Any other change returns null, so RecyclerView binds the row in full.
         */
        private val FollowListItemDiffCallback = object : DiffUtil.ItemCallback<FollowListItem>() {
            override fun areItemsTheSame(oldItem: FollowListItem, newItem: FollowListItem): Boolean {
                return oldItem.userId == newItem.userId
            }

            override fun areContentsTheSame(oldItem: FollowListItem, newItem: FollowListItem): Boolean {
                return oldItem == newItem
            }
            
            override fun getChangePayload(oldItem: FollowListItem, newItem: FollowListItem): Any? {
                // 检查哪些字段发生了变化
                // 对于关注列表和粉丝列表，主要关注isFollow字段的变化
                if (oldItem.isFollow != newItem.isFollow) {
                    return PAYLOAD_FOLLOW_STATUS
                }
                return null
            }
        }
    }

    /**
     * 通知特定位置的项目关注状态已更改（局部刷新）
     */
    fun notifyItemFollowStatusChanged(position: Int, newFollowStatus: Boolean) {
        // peek reads the loaded item without triggering a page load. A placeholder or unloaded
        // position returns null and sends no notification.
        val item = peek(position)
        if (item != null) {
            // The Pair carries the new state because the paged data may not hold it yet. Example:
            // Pair(PAYLOAD_FOLLOW_STATUS, true) makes the button show the followed state even if
            // the loaded item still has isFollow false.
            notifyItemChanged(position, Pair(PAYLOAD_FOLLOW_STATUS, newFollowStatus))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowListViewHolder {
        val binding = ItemFollowListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FollowListViewHolder(listType, binding, currentUserId, onFollowToggle)
    }

    override fun onBindViewHolder(holder: FollowListViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Each payload is handled in order, so several payloads for one row can restyle the button
     * more than once.
     */
    override fun onBindViewHolder(
        holder: FollowListViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // An empty payload list falls through to the base adapter, which calls the two-argument
        // onBindViewHolder for a full bind.
        if (payloads.isEmpty()) {
            // 完整绑定
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // 局部更新
            payloads.forEach { payload ->
                when {
                    // For the Pair form, the new state is applied to a copy of the current item
                    // and drawn from that copy. The paged data itself is left unchanged.
                    payload is Pair<*, *> && payload.first == PAYLOAD_FOLLOW_STATUS -> {
                        // A non-Boolean second element becomes null, and the button is then
                        // redrawn from the item as it stands.
                        val newFollowStatus = payload.second as? Boolean
                        val item = getItem(position)
                        if (item != null && newFollowStatus != null) {
                            // 创建新的数据副本以触发更新
                            val updatedItem = item.copy(isFollow = newFollowStatus)
                            holder.updateFollowButton(updatedItem)
                        } else if (item != null) {
                            // 没有新的关注状态时，按当前数据刷新按钮
                            holder.updateFollowButton(item)
                        }
                    }
                    // This comes from getChangePayload, by which time getItem already returns the
                    // item with the new isFollow.
                    payload == PAYLOAD_FOLLOW_STATUS -> {
                        // DiffUtil 生成的关注状态变更
                        val item = getItem(position)
                        if (item != null) {
                            holder.updateFollowButton(item)
                        }
                    }
                    else -> {
                        // 其他payload类型，执行完整绑定
                        super.onBindViewHolder(holder, position, listOf(payload))
                    }
                }
            }
        }
    }

    /**
     * The list type and current user id are fixed per adapter and passed to every holder, so all
     * rows share one button style.
     */
    class FollowListViewHolder(
        private val listType: ListType,
        private val binding: ItemFollowListBinding,
        private val currentUserId: Int?,
        private val onFollowToggle: (Int, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private var currentItem: FollowListItem? = null

        fun bind(item: FollowListItem?) {
            // Placeholder rows with a null item are left as they were, and any earlier content of
            // a recycled view stays in place.
            if (item == null) return
            
            currentItem = item

            // 加载用户头像
            if (!item.userHeadicon.isNullOrEmpty()) {
                GlideUtil.loadHead(binding.avatar, item.userHeadicon, binding.avatar)
            } else {
                binding.avatar.setImageResource(R.drawable.ic_default_avatar)
            }

            // 设置用户昵称
            binding.nickname.text = item.username

            // 检查是否是自己，隐藏关注按钮
            val isSelf = currentUserId != null && item.userId == currentUserId
            // show is given false only when currentUserId is non-null and equals the row's userId.
            // Example: currentUserId 7 and userId 7 hides the button, while a null currentUserId
            // shows it on every row.
            binding.btnFollow.show(!isSelf)

            if (!isSelf) {
                updateFollowButton(item)

                // 设置关注按钮点击事件
                binding.btnFollow.setOnClickListener {
                    // The requested state is the inverse of the isFollow captured at bind time.
                    // Example: isFollow true sends (userId, false).
                    val willFollow = !item.isFollow
                    onFollowToggle(item.userId, willFollow)
                }
            }
        }
        
        /**
         * The label, icon and selected state all come only from item.isFollow, while listType
         * picks the colours and icon set.
         */
        fun updateFollowButton(item: FollowListItem) {
            // 根据列表类型设置不同的按钮样式
            when (listType) {
                ListType.FOLLOWING -> {
                    // 关注列表：描边按钮样式
                    binding.btnFollow.apply {
                        setBgData(context.getColorStateList(R.color.btn_follow_bg_state_color))
                        setStrokeColors(context.getColorStateList(R.color.btn_follow_border_state_color))
                        setTextColor(ContextCompat.getColor(context, R.color.color_F6007B))
                        // isSelected lets the colour state lists above pick their selected or
                        // unselected colours.
                        isSelected = item.isFollow
                        
                        if (item.isFollow) {
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            text = "已关注"
                        } else {
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_plus, 0, 0, 0)
                            text = "关注"
                        }
                    }
                }
                
                else -> {
                    // 粉丝列表
                    binding.btnFollow.apply {
                        setBgData(context.getColorStateList(R.color.btn_follower_bg_state_color))
                        // A stroke width of zero removes the border that the following style sets,
                        // which matters when a recycled button is restyled.
                        setStrokeData(0, null) // 移除描边
                        setTextColor(context.getColorStateList(R.color.btn_follow_text_state_color))
                        isSelected = item.isFollow
                        
                        // In the follower list, isFollow true means the current user also follows
                        // this person, so the label shows mutual following and otherwise offers a
                        // follow-back.
                        if (item.isFollow) {
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_all, 0, 0, 0)
                            text = "互关"
                        } else {
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_plus, 0, 0, 0)
                            text = "回关"
                        }
                    }
                }
            }
            
            // 更新当前item引用
            currentItem = item
        }
    }
}
