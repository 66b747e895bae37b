/*
 * Shows paged recommendation items in a RecyclerView. Rows are diffed by vid. Each row shows the
 * cover, title, play count and year, and wires three click callbacks that the caller supplies.
 * onCreateViewHolder inflates a row binding, and onBindViewHolder passes the paged item to bind,
 * which may be null for a placeholder.
 */
package com.cyrelor.feifei.ui.main.guess.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyrelor.feifei.databinding.ItemGuessYouLikeBinding
import com.cyrelor.feifei.juxing.utils.CountFormatter
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.repository.network.api.model.user.GuessYouLikeItem

/**
 * 猜你喜欢 Adapter
 */
class GuessYouLikeAdapter(
    private val onItemClick: (GuessYouLikeItem) -> Unit,
    private val onWantToWatchClick: (GuessYouLikeItem) -> Unit,
    private val onWatchedClick: (GuessYouLikeItem) -> Unit
) : PagingDataAdapter<GuessYouLikeItem, GuessYouLikeAdapter.GuessYouLikeViewHolder>(
    GuessYouLikeItemDiffCallback
) {

    companion object {
        /** 用 vid 作为唯一身份 */
        private val GuessYouLikeItemDiffCallback =
            object : DiffUtil.ItemCallback<GuessYouLikeItem>() {
                // A matching vid marks the same item, so a refreshed item with the same vid but
                // changed fields is treated as a change in place, not as a removal and an
                // insertion.
                override fun areItemsTheSame(
                    oldItem: GuessYouLikeItem,
                    newItem: GuessYouLikeItem
                ): Boolean = oldItem.vid == newItem.vid

                // Uses GuessYouLikeItem's own equals; when this returns false, the row is rebound.
                override fun areContentsTheSame(
                    oldItem: GuessYouLikeItem,
                    newItem: GuessYouLikeItem
                ): Boolean = oldItem == newItem
            }
    }

    /**
     * Listeners are set again on every bind, so each callback receives the item currently bound
     * and not one from an earlier position of this recycled view.
     */
    inner class GuessYouLikeViewHolder(
        private val binding: ItemGuessYouLikeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * 绑定接口返回的片源数据
         *
         * @param item 可能为 null（Paging 占位），保持 null 安全
         */
        fun bind(item: GuessYouLikeItem?) {
            if (item == null) {
                return
            }

            // 封面图：优先使用竖版封面 verticalCoverUrl，缺失时回退到横版封面 horizontalCoverUrl
            // 两者都可能为 null 或空字符串，需要正确处理
            val imageUrl =
                item.verticalCoverUrl?.takeIf { !it.isNullOrEmpty() } ?: item.horizontalCoverUrl?.takeIf { !it.isNullOrEmpty() }
                    ?: ""

            // 只有当 URL 非空且是完整的 http URL 时才加载图片
            // 避免加载 null 或无效 URL
            if (imageUrl.isNotEmpty() && imageUrl.startsWith("http")) {
                val imageView = binding.imageCover
                GlideUtil.loadListIconBig(imageView, imageUrl, imageView)
            } else {
                // Clearing cancels any Glide request still pending from this view's previous
                // binding, so an older image cannot land in this row.
                Glide.with(binding.imageCover).clear(binding.imageCover)
                binding.imageCover.setImageDrawable(null)
            }

            binding.textTitle.text = item.title.orEmpty()
            // playCount is widened to Long for CountFormatter.formatPlayCount.
            binding.textPlayCount.text = CountFormatter.formatPlayCount(item.playCount.toLong())
            binding.textYear.text = "${item.getOnlineYear()}年"

            // 整行点击
            binding.root.onThrottleClick { onItemClick(item) }

            // 想看
            binding.btnWantToWatch.onThrottleClick { onWantToWatchClick(item) }

            // 看过
            binding.btnWatched.onThrottleClick { onWatchedClick(item) }
        }
    }

    override fun onBindViewHolder(holder: GuessYouLikeViewHolder, position: Int) {
        // getItem returns null for a placeholder, and reading it near the end of the loaded pages
        // also prompts Paging to load more.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuessYouLikeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches rows itself. Passing parent still
        // lets the layout params from the row XML be resolved.
        val binding = ItemGuessYouLikeBinding.inflate(inflater, parent, false)
        return GuessYouLikeViewHolder(binding)
    }
}
