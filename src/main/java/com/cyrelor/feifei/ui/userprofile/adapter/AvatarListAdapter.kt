/*
 * Shows avatar URLs in a RecyclerView and highlights at most one of them. The list is compared by
 * URL string, while the highlight is a separate index kept in the adapter. Changing the highlight
 * sends a selected or unselected payload, so only the affected rows redraw their border and no
 * image is reloaded. Taps are only reported through the URL callback, and the adapter does not
 * change the highlight itself.
 */
package com.cyrelor.feifei.ui.userprofile.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemAvatarBinding
import com.cyrelor.feifei.utils.image.GlideUtil

/**
 * 头像选择列表的适配器
 *
 * @param onAvatarClick 点击头像时的回调
 */
class AvatarListAdapter(
    private val onAvatarClick: (url: String) -> Unit
) : ListAdapter<String, AvatarListAdapter.AvatarViewHolder>(AvatarDiffCallback) {

    // 当前选中的位置
    private var selectedPosition = -1

    /**
     * 根据 URL 设置选中状态
     * 传入 null 时清除选中；url 在当前列表中时选中该项，否则保持不变。
     */
    fun setSelectedByUrl(url: String?) {
        // Clearing only sends a notification when a row was highlighted, so null with no highlight
        // does nothing.
        if (url == null) {
            val old = selectedPosition
            if (old != -1) {
                selectedPosition = -1
                notifyItemChanged(old, PAYLOAD_UNSELECTED)
            }
            return
        }

        // indexOf finds the first equal URL, so with duplicates only the first copy is
        // highlighted; an unknown URL leaves the current highlight in place.
        val index = currentList.indexOf(url)

        if (index != -1) {
            setSelectedPosition(index)  // 重用已有逻辑
        }
    }

    /**
     * 设置选中位置
     */
    fun setSelectedPosition(position: Int) {
        // Example: with row 2 highlighted, setSelectedPosition(5) redraws row 2 plain and row 5
        // bordered. Passing -1 only clears. The index is not range-checked, and it stays on that
        // index if a new list reorders the items.
        val old = selectedPosition
        selectedPosition = position
        if (old != -1) notifyItemChanged(old, PAYLOAD_UNSELECTED)
        if (position != -1) notifyItemChanged(position, PAYLOAD_SELECTED)
    }

    // 创建 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val binding = ItemAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AvatarViewHolder(binding, onAvatarClick)
    }

    // 绑定数据到 ViewHolder
    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        val avatarUrl = getItem(position)
        val isSelected = position == selectedPosition
        holder.bind(avatarUrl, isSelected)
    }

    // 根据 payload 局部刷新选中状态
    override fun onBindViewHolder(
        holder: AvatarViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are applied in order, so a row that is unselected and then selected again ends
        // up bordered. Any other payload falls back to RecyclerView's default handling, which
        // performs a full bind.
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                when (it) {
                    PAYLOAD_SELECTED   -> holder.updateSelection(true)
                    PAYLOAD_UNSELECTED -> holder.updateSelection(false)
                    else               -> super.onBindViewHolder(holder, position, payloads)
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object {
        private const val PAYLOAD_SELECTED = "payload_selected"
        private const val PAYLOAD_UNSELECTED = "payload_unselected"

        /**
         * 头像差异对比回调
         */
        private val AvatarDiffCallback = object : DiffUtil.ItemCallback<String>() {
            // 判断是否为同一项（这里使用 URL 作为唯一标识）
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                // Identity is the URL string itself, so a changed URL counts as a removal plus an
                // insertion, and equal items never need a content update.
                return oldItem == newItem
            }

            // 判断内容是否相同（这里 URL 相同即内容相同）
            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * 头像列表项的 ViewHolder
     */
    class AvatarViewHolder(
        private val binding: ItemAvatarBinding,
        private val onAvatarClick: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * 绑定头像数据
         *
         * @param avatarUrl 头像 URL
         * @param isSelected 是否为选中状态
         */
        fun bind(avatarUrl: String, isSelected: Boolean) {
            val avatar = binding.avatar
            GlideUtil.loadHead(avatar, avatarUrl, avatar)
            Log.e("TAG", "bind: $avatarUrl")
            updateSelection(isSelected)

            // 设置点击监听
            binding.root.setOnClickListener {
                // The listener is replaced on every bind, so a recycled row reports the URL it
                // currently shows.
                onAvatarClick(avatarUrl)
            }
        }

        /**
         * 更新选中状态 UI
         */
        fun updateSelection(isSelected: Boolean) {
            if (isSelected) {
                // 选中状态
                binding.avatar.setBackgroundResource(R.drawable.ic_shape_circle_border_avatar)
            } else {
                // 未选中状态（无边框）
                binding.avatar.background = null
            }
        }
    }
}
