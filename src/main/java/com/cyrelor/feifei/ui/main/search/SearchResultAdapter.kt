/*
 * Binds search-result movie rows in a paged list. The adapter inflates one row layout, and the
 * view holder fills in the cover, name, description, score and collect button from a MovieEntity.
 * Taps are passed to the MovieAdapterCallback given at construction. A payload of 1 redraws only
 * the collect button, so a collect toggle can refresh a row without a full rebind.
 */
package com.cyrelor.feifei.ui.main.search

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemMovieSearchBinding
import com.cyrelor.feifei.ui.movie.BaseMoviePagerAdapter
import com.cyrelor.feifei.ui.movie.BaseMovieViewHolder
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.repository.db.entities.MovieEntity

/**
 * 搜索结果列表适配器
 */
class SearchResultAdapter(
    private val movieAdapterCallback: MovieAdapterCallback
) : BaseMoviePagerAdapter(movieAdapterCallback) {

    /**
     * Every view type gets the same layout; attachToParent is false because RecyclerView attaches
     * the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val binding = ItemMovieSearchBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SearchResultViewHolder(binding)
    }

    /**
     * 搜索结果 ViewHolder
     */
    class SearchResultViewHolder(
        val binding: ItemMovieSearchBinding
    ) : BaseMovieViewHolder(binding.root) {

        override fun bind(
            entity: MovieEntity?,
            callback: MovieAdapterCallback
        ) {
            // A null entity leaves the row's views as they were.
            entity ?: return

            Log.d("SearchResultAdapter", "绑定搜索结果: id=${entity.id}, name='${entity.name}', vCoverUrl='${entity.vCoverUrl}', hCoverUrl='${entity.hCoverUrl}', sectionCount=${entity.sectionCount}")

            // 加载封面
            val coverUrl = entity.vCover
            // Only a URL starting with http (which includes https) is loaded; for an empty or
            // other value no load starts and the image view keeps its current content.
            if (coverUrl.isNotEmpty() && coverUrl.startsWith("http")) {
                GlideUtil.loadListIcon(binding.movieCover, coverUrl, binding.movieCover)
            }

            binding.movieName.text = entity.name
            binding.textMovieDesc.text = entity.searchDescribe
            // 使用实体计算好的评分显示文本
            binding.movieScore.text = entity.scoreDisplayText

            binding.btnFavorite.setText(
                if (entity.collected) R.string.text_collected else R.string.text_collect
            )
            // Drawable id 0 clears the left icon, so collected rows show text only while
            // uncollected rows show the black collect icon.
            binding.btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
                if (entity.collected) 0 else R.drawable.icon_collect_black,
                0, 0, 0
            )

            binding.btnPlay.onThrottleClick {
                callback.onMovieItemClick(entity)
            }

            binding.root.onThrottleClick {
                callback.onMovieItemClick(entity)
            }

            binding.btnFavorite.onThrottleClick {
                // bindingAdapterPosition is read when the tap happens, not at bind time, so the
                // reported position follows later moves of the row.
                callback.onMovieCollectClick(entity, bindingAdapterPosition)
            }
        }

        override fun onPayload(
            entity: MovieEntity?,
            callback: MovieAdapterCallback,
            payload: Any
        ) {
            entity ?: return

            // 收藏状态变化的局部刷新
            if (payload == 1) {
                binding.btnFavorite.setText(
                    if (entity.collected) R.string.text_collected else R.string.text_collect
                )
                binding.btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
                    if (entity.collected) 0 else R.drawable.icon_collect_black,
                    0, 0, 0
                )
                // The listener is set again so it captures the entity passed with this payload
                // rather than the one from the last full bind.
                binding.btnFavorite.onThrottleClick {
                    callback.onMovieCollectClick(entity, bindingAdapterPosition)
                }
            }
        }
    }
}
