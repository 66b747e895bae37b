/*
 * Shows a paged list of short videos in a collection. The paging library feeds ShortVideoListItem
 * pages in, and the diff callback decides which rows move or rebind. onCreateViewHolder inflates
 * one row binding per holder, and bind fills the cover, title, duration and like count. A tap
 * sends the row's item back through the onItemClick lambda given at construction, which every
 * holder shares.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemCollectionVideoBinding
import com.cyrelor.feifei.juxing.utils.formatDuration
import com.cyrelor.feifei.juxing.utils.formatLikeCount
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem
import com.cyrelor.utils.LOG

/**
 * 合集短视频列表适配器
 * 使用 PagingDataAdapter 支持分页加载
 */
class CollectionVideoAdapter(
	private val onItemClick: (ShortVideoListItem) -> Unit
) : PagingDataAdapter<ShortVideoListItem, CollectionVideoAdapter.CollectionVideoViewHolder>(
	VideoDiffCallback
) {
	companion object {
		private const val TAG = "CollectionVideoAdapter"

		/**
		 * Rows match by id, and contents are compared with equals. An item that keeps its id but
		 * changes a field is rebound in place rather than removed and reinserted.
		 */
		private val VideoDiffCallback = object : DiffUtil.ItemCallback<ShortVideoListItem>() {
			override fun areItemsTheSame(
				oldItem: ShortVideoListItem,
				newItem: ShortVideoListItem
			): Boolean {
				return oldItem.id == newItem.id
			}

			@SuppressLint("DiffUtilEquals")
			override fun areContentsTheSame(
				oldItem: ShortVideoListItem,
				newItem: ShortVideoListItem
			): Boolean {
				return oldItem == newItem
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionVideoViewHolder {
		val binding = ItemCollectionVideoBinding.inflate(
			LayoutInflater.from(parent.context),
			parent,
			false
		)
		return CollectionVideoViewHolder(binding, onItemClick)
	}

	override fun onBindViewHolder(holder: CollectionVideoViewHolder, position: Int) {
		// getItem returns null for a placeholder whose page is not loaded yet, and bind logs this
		// and returns early.
		val item = getItem(position)
		holder.bind(item)
	}

	/**
	 * 合集视频 ViewHolder
	 */
	class CollectionVideoViewHolder(
		private val binding: ItemCollectionVideoBinding,
		private val onItemClick: (ShortVideoListItem) -> Unit
	) : RecyclerView.ViewHolder(binding.root) {

		fun bind(item: ShortVideoListItem?) {
			if (item == null) {
				LOG.w(TAG, "视频数据为空")
				return
			}

			// 加载封面图
			item.getCoverUrl()?.let { imageUrl ->
				if (imageUrl.isNotBlank()) {
					// Reached only for a non-null, non-blank cover URL; otherwise no image load
					// starts for this bind.
					GlideUtil.loadListSmall(
						binding.root.context,
						imageUrl,
						binding.ivVideoThumbnail
					)
				}
			}

			// 设置标题
			binding.tvEpisodeInfo.text = (item.title ?: "")

			// 设置时长
			binding.tvDuration.text = formatDuration(item.duration)
			// Set on every bind because holders are recycled and may come back with any
			// visibility.
			binding.tvDuration.visibility = android.view.View.VISIBLE

			// 设置点赞数
			binding.tvLikeCount.text = formatLikeCount(item.likeCount)

			// 设置点击事件
			binding.root.setOnClickListener { onItemClick(item) }
		}
	}
}
