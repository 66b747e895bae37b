/*
 * Shows movies as fixed-width grid cards, with each card showing a cover image, title, year and
 * episode count. The ListAdapter works out changes between submitted lists on a background thread
 * using the DiffUtil callback below, so only changed cards rebind. onCreateViewHolder inflates a
 * card and gives it the adapter's callback, and onBindViewHolder passes the item at each position
 * to bind. Clicks go back to the callback with the bound movie.
 */
package com.cyrelor.feifei.ui.main.movieseries.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemMovieSeriesGridBinding
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.feifei.views.QMUIAspectRatioRadiusImageView
import com.cyrelor.repository.db.entities.MovieEntity
import splitties.dimensions.dip

class MovieCategoryRecommendItemAdapter(private val callback: MovieAdapterCallback) :
    ListAdapter<MovieEntity, MovieCategoryRecommendItemAdapter.MovieViewHolder>(MovieEntityDiffCallback) {

    companion object {
        /**
         * The id decides whether two entries are the same row, for moves and animations, and full
         * equality decides whether that row must be rebound.
         */
        private val MovieEntityDiffCallback = object : DiffUtil.ItemCallback<MovieEntity>() {
            override fun areItemsTheSame(oldItem: MovieEntity, newItem: MovieEntity): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MovieEntity, newItem: MovieEntity): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        val binding = ItemMovieSeriesGridBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MovieViewHolder(binding, callback)
    }

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class MovieViewHolder(
        private val binding: ItemMovieSeriesGridBinding,
        private val callback: MovieAdapterCallback
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(movie: MovieEntity) {
            // The card width is fixed at 108 dp on every bind, whatever width the inflated layout
            // gave it. Assigning layoutParams back makes the view lay out again.
            binding.root.layoutParams = binding.root.layoutParams.apply {
                width = binding.root.context.dip(108)
            }
            // 设置封面图片
            val coverUrl = movie.vCoverUrl?.takeIf { it.isNotEmpty() } ?: movie.hCoverUrl
            val coverView = binding.movieCover
            // The vertical cover is preferred and the horizontal one is the fallback; if neither
            // is set, no image load starts and the recycled view is cleared.
            if (!coverUrl.isNullOrEmpty()) {
                GlideUtil.loadListIconBig(coverView, coverUrl, coverView)
            } else {
                GlideUtil.clear(coverView.context, coverView)
            }
            (coverView as? QMUIAspectRatioRadiusImageView)?.setRadio(108, 148)

            // 设置标题
            binding.movieName.text = movie.name

            // onlineYear is not checked, so whatever value it holds is printed before the suffix.
            binding.movieInfo.text = "${movie.onlineYear}年"
            // 设置集数信息
            if(movie.sectionCount > 0){
                binding.movieEpisodeCount.text = "共${movie.sectionCount}集"
                // Visibility is set in both branches because holders are reused: without the GONE
                // branch, a movie with 0 episodes would show the previous movie's count.
                binding.movieEpisodeCount.visibility = View.VISIBLE
            }else{
                binding.movieEpisodeCount.visibility = View.GONE
            }
            // 设置点击事件
            binding.root.setOnClickListener {
                // The listener is replaced on each bind, so a reused card reports the movie it
                // shows now and not an earlier one.
                callback.onMovieItemClick(movie)
            }
        }
    }
}
