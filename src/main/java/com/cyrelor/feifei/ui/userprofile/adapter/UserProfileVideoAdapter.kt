/*
 * Shows a paged list of short videos, each with a cover, a title and a formatted play count, using
 * a PagingDataAdapter. DiffUtil matches rows by id and compares their contents with equals. A
 * click reports the item together with its current adapter position to the constructor callback.
 */
package com.cyrelor.feifei.ui.userprofile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemUserProfileVideoBinding
import com.cyrelor.feifei.juxing.utils.formatPlayCount
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem

class UserProfileVideoAdapter(
    private val onItemClick: (item: ShortVideoListItem, position: Int) -> Unit
) : PagingDataAdapter<ShortVideoListItem, UserProfileVideoAdapter.VideoViewHolder>(
    VideoDiffCallback
) {

    companion object {
        /**
         * Matching by id lets a changed video be animated as an update of the same row. Comparing
         * with == triggers a rebind when the two objects are not equal.
         */
        private val VideoDiffCallback = object : DiffUtil.ItemCallback<ShortVideoListItem>() {
            override fun areItemsTheSame(
                oldItem: ShortVideoListItem,
                newItem: ShortVideoListItem
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ShortVideoListItem,
                newItem: ShortVideoListItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding = ItemUserProfileVideoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VideoViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // getItem can return null for a placeholder, and bind handles that case.
        holder.bind(getItem(position))
    }

    class VideoViewHolder(
        private val binding: ItemUserProfileVideoBinding,
        private val onItemClick: (item: ShortVideoListItem, position: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ShortVideoListItem?) {
            // For a null item the click listener is removed, so a recycled holder cannot report
            // the item it showed before.
            item ?: let {
                binding.root.setOnClickListener(null)
                return
            }
            GlideUtil.loadListIconBig(binding.videoCover, item.firstFrame, binding.videoCover)
            // The title falls back to detail and then to an empty string.
            binding.videoTitle.text = item.title ?: item.detail ?: ""

            // 播放量
            val viewCount = item.viewCount
            // Visibility is set on every bind, so the play count shows for every bound item.
            binding.playCountText.isVisible = true
            binding.playCountText.text = viewCount.formatPlayCount()

            // 点击时回调当前条目及位置
            binding.root.setOnClickListener {
                // 使用 bindingAdapterPosition 获取当前位置
                val position = bindingAdapterPosition
                // The position is read at click time rather than captured at bind, because rows
                // can shift without being rebound. NO_POSITION, such as during a pending update or
                // after removal, makes the click do nothing.
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(item, position)
                }
            }
        }
    }
}
