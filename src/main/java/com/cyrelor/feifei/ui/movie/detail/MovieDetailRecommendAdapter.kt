/*
 * Renders recommended movies as simple cards inside a pager adapter that takes a
 * MovieAdapterCallback. onCreateViewHolder inflates ItemMovieSimpleCardBinding for every row,
 * whatever the view type. The holder's bind fills the cover image, score and name from a
 * MovieEntity and forwards clicks to the callback passed into bind.
 */
package com.cyrelor.feifei.ui.movie.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import coil.Coil
import coil.request.ImageRequest
import com.cyrelor.feifei.databinding.ItemMovieSimpleCardBinding
import com.cyrelor.feifei.ui.movie.BaseMoviePagerAdapter
import com.cyrelor.feifei.ui.movie.BaseMovieViewHolder
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.views.QMUIAspectRatioRadiusImageView
import com.cyrelor.repository.db.entities.MovieEntity

class MovieDetailRecommendAdapter(private val movieAdapterCallback: MovieAdapterCallback) :
    BaseMoviePagerAdapter(movieAdapterCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMovieViewHolder {
        return MovieDetailRecommendViewHolder(
            ItemMovieSimpleCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Nested and not inner, so it holds no reference to the adapter; it gets the callback only
     * through bind.
     */
    class MovieDetailRecommendViewHolder(private val binding: ItemMovieSimpleCardBinding) :
        BaseMovieViewHolder(binding.root) {
        override fun bind(
            movie: MovieEntity?,
            callback: MovieAdapterCallback
        ) {
            // A null movie returns early, so the row keeps whatever cover, text and click listener
            // it had before.
            movie ?: return
            binding.movieCover.setRadio(112, 146)
            val movieCover: QMUIAspectRatioRadiusImageView = binding.movieCover
            // Coil loads vCover asynchronously and sets the result directly on the cover view; the
            // cover's context is used for both the loader and the request.
            Coil.imageLoader(movieCover.context).enqueue(
                ImageRequest.Builder(movieCover.context).data(movie.vCover).target(movieCover).build()
            )
            binding.movieScore.text = movie.scoreDisplayText
            binding.movieName.text = movie.name
            // The listener is set again on every bind, so a recycled row always reports the movie
            // it currently shows.
            binding.root.onThrottleClick {
                callback.onMovieItemClick(movie)
            }
        }
    }

}
