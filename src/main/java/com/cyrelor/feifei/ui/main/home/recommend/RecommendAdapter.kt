/*
 * Shows movies as recommendation cards in a paged list and sends taps to a MovieAdapterCallback.
 * onCreateViewHolder inflates one card layout for every view type. bind fills the whole card from
 * a MovieEntity. onPayload with payload 1 only refreshes the favorite button, so a collect toggle
 * does not reload the two cover images.
 */
package com.cyrelor.feifei.ui.main.home.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import splitties.views.onClick
import coil.load
import com.cyrelor.feifei.databinding.ItemMovieHotRecommendCardBinding
import com.cyrelor.feifei.ui.movie.BaseMoviePagerAdapter
import com.cyrelor.feifei.ui.movie.BaseMovieViewHolder
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.db.entities.MovieEntity

class RecommendAdapter(private val movieAdapterCallback: MovieAdapterCallback) :
    BaseMoviePagerAdapter(movieAdapterCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RecommendItemViewHolder(
            ItemMovieHotRecommendCardBinding.inflate(inflater, parent, false)
        )
    }

    class RecommendItemViewHolder(private val binding: ItemMovieHotRecommendCardBinding) :
        BaseMovieViewHolder(binding.root) {

        override fun bind(entity: MovieEntity?, callback: MovieAdapterCallback) {
            // A null entity returns early, so the recycled views keep whatever this holder showed
            // before.
            entity ?: return
            // 加载海报图
            binding.movieCover.load(entity.hCover)
            // movieCover gets hCover and movieCoverSmall gets vCover, which is the reverse of the
            // banner holder's single cover.
            binding.movieCoverSmall.load(entity.vCover)
            // 电影名
            binding.movieName.text = entity.name
            // 电影简介说明
            binding.textMovieDesc.text = entity.shortDescribe
            // The description and the recommend reason both show shortDescribe, so the two texts
            // are always the same.
            binding.recommendReason.text = entity.shortDescribe
            // 电影评分
            binding.movieScore.text = entity.scoreDisplayText
            // 电影收藏
            binding.btnFavorite.show(!entity.collected)
            // bindingAdapterPosition is read when the click happens, not at bind time, so it
            // follows later moves; it is NO_POSITION (-1) once the item has been removed.
            binding.btnFavorite.onClick {
                callback.onMovieCollectClick(entity, bindingAdapterPosition) // 收藏与取消
            }

            binding.root.onClick {
                callback.onMovieItemClick(entity)
            }
        }

        /**
         * Any payload other than 1 does nothing, so those updates leave the card unchanged.
         */
        override fun onPayload(entity: MovieEntity?, callback: MovieAdapterCallback, payload: Any) {
            entity ?: return
            // payload 为 1 时只刷新收藏按钮
            if (payload == 1) {
                // 电影收藏
                binding.btnFavorite.show(!entity.collected)
                // The listener is set again so that its lambda captures the new entity and reports
                // its current collected state.
                binding.btnFavorite.onClick {
                    callback.onMovieCollectClick(entity, bindingAdapterPosition) // 收藏与取消
                }
            }
        }

    }

}
