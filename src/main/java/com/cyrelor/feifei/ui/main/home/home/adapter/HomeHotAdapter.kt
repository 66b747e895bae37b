/*
 * Renders ranked hot-movie cards. The adapter inflates one card per item, and its view holder
 * fills the card from a MovieEntity, numbering it by adapter position and tinting its background
 * by rank. A full bind sets the cover, rank label, texts, favorite button and click handlers. A
 * payload of 1 refreshes only the favorite button and leaves the rest of the card alone. Clicks go
 * to the MovieAdapterCallback given at construction.
 */
package com.cyrelor.feifei.ui.main.home.home.adapter

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemMovieHotCardBinding
import com.cyrelor.feifei.ui.movie.BaseMovieListAdapter
import com.cyrelor.feifei.ui.movie.BaseMovieViewHolder
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.utils.LOG
import com.cyrelor.utils.SpanUtils
import splitties.views.onClick
import splitties.resources.color

class HomeHotAdapter(
    adapterCallback: MovieAdapterCallback
) : BaseMovieListAdapter(adapterCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseMovieViewHolder {
        return HomeHotViewHolder(
            ItemMovieHotCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    class HomeHotViewHolder(
        private val binding: ItemMovieHotCardBinding
    ) : BaseMovieViewHolder(binding.root) {
        override fun bind(
            movie: MovieEntity?,
            callback: MovieAdapterCallback
        ) {
            // A null entry clears nothing, so the holder keeps showing whatever it bound last.
            movie ?: return
            GlideUtil.loadListIcon(
                binding.movieCover,
                movie.vCover,
                binding.movieCover,
            )

            binding.topText.text = buildSpannedString {
                append("NO.")
                // The rank is one-based: position 0 shows "NO.1" and position 4 shows "NO.5". Only
                // the number gets the colour span, not the "NO." prefix.
                append(SpanUtils.makeSpan("${bindingAdapterPosition + 1}", ForegroundColorSpan(binding.topText.context.color(R.color.top_text_color))))
            }

            // Positions 0 to 2 take the three gradients in order. Every later position, for
            // example 7, falls back to bg_gradient_top3 as well.
            val topBg = topBgArray.getOrElse(bindingAdapterPosition) {
                R.drawable.bg_gradient_top3
            }
            binding.root.setBackgroundResource(topBg)

            binding.movieName.text = movie.name
            binding.textMovieDesc.text = movie.sectionDisplayText
            binding.movieScore.text = movie.scoreDisplayText
            // The button is hidden once the movie is collected, so the collect callback can only
            // fire for uncollected movies.
            binding.btnFavorite.show(!movie.collected)
            binding.btnFavorite.onClick {
                // bindingAdapterPosition is read when the click happens, not at bind time, so the
                // reported position follows the item if it moves.
                callback.onMovieCollectClick(movie, bindingAdapterPosition)
            }
            binding.root.onClick {
                callback.onMovieItemClick(movie)
            }
        }

        // 支持局部刷新
        override fun onPayload(
            movie: MovieEntity?,
            callback: MovieAdapterCallback,
            payload: Any
        ) {
            movie ?: return
            // Payload 1 marks a change of collect state. Any other payload is ignored here and
            // leaves the card as it was.
            if (payload == 1) {
                // 修改收藏状态
                LOG.d("HomeAdapter", "HomeHotViewHolder onPayload change collect")
                binding.btnFavorite.show(!movie.collected)
                // The handler is set again so it captures the movie instance passed with this
                // payload.
                binding.btnFavorite.onClick {
                    callback.onMovieCollectClick(movie, bindingAdapterPosition)
                }
            }
        }

        companion object {
            private val topBgArray = arrayOf(
                R.drawable.bg_gradient_top1,
                R.drawable.bg_gradient_top2,
                R.drawable.bg_gradient_top3
            )
        }
    }
}
