/*
 * Shows movies as banner cards in a non-paged list adapter and sends taps to the same
 * MovieAdapterCallback as the recommendation cards. Every item uses one banner layout, and bind
 * fills the cover, name, description, score and favorite button.
 */
package com.cyrelor.feifei.ui.main.home.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import splitties.views.onClick
import coil.load
import com.cyrelor.feifei.databinding.ItemMovieRecommendBannerBinding
import com.cyrelor.feifei.ui.movie.BaseMovieListAdapter
import com.cyrelor.feifei.ui.movie.BaseMovieViewHolder
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.db.entities.MovieEntity

class RecommendHeaderAdapter(
    movieAdapterCallback: MovieAdapterCallback
) : BaseMovieListAdapter(movieAdapterCallback = movieAdapterCallback) {

    /**
     * viewType is ignored, so every position gets a RecommendHeaderViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMovieViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RecommendHeaderViewHolder(
            ItemMovieRecommendBannerBinding.inflate(inflater, parent, false)
        )
    }

    class RecommendHeaderViewHolder(private val binding: ItemMovieRecommendBannerBinding) :
        BaseMovieViewHolder(binding.root) {

        override fun bind(entity: MovieEntity?, callback: MovieAdapterCallback) {
            // A null entity returns early and leaves the previous item's content on screen.
            entity ?: return
            // 加载海报图
            binding.movieCover.load(entity.vCover)
            // 电影名
            binding.movieName.text = entity.name
            // 电影简介说明
            binding.textMovieDesc.text = entity.shortDescribe
            // 电影评分
            binding.movieScore.text = entity.scoreDisplayText
            // 电影收藏
            binding.btnFavorite.show(!entity.collected)
            // bindingAdapterPosition is read at click time, so the callback gets the item's
            // current position.
            binding.btnFavorite.onClick {
                callback.onMovieCollectClick(entity, bindingAdapterPosition) // 收藏与取消
            }
            // Tapping anywhere on the card outside the favorite button opens the movie through
            // onMovieItemClick.
            binding.root.onClick {
                callback.onMovieItemClick(entity)
            }

        }
    }

}
