/*
 * Shows paged movies as grid cards. PagingDataAdapter receives the pages and diffs them with
 * MovieDiffCallback. onBindViewHolder passes each item to bind, which may receive null. bind sets
 * the cover, name, year and episode count, and reports clicks through the callback.
 */
package com.cyrelor.feifei.ui.main.movieseries.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemMovieSeriesGridBinding
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.network.api.model.movie.Movie

/**
 * desc: paged movie grid
 */
class MovieSeriesGridAdapter(private val callback: MovieAdapterCallback) : PagingDataAdapter<Movie, MovieSeriesGridAdapter.MovieSeriesGridViewHolder>(MovieDiffCallback) {
    override fun onBindViewHolder(holder: MovieSeriesGridViewHolder, position: Int) {
        // The item may be null, e.g. a placeholder for a page that has not loaded yet.
        val movie = getItem(position)
        holder.bind(movie)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MovieSeriesGridViewHolder {
        val binding = ItemMovieSeriesGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MovieSeriesGridViewHolder(binding, callback)
    }

    class MovieSeriesGridViewHolder(private val binding: ItemMovieSeriesGridBinding, private val callback: MovieAdapterCallback) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(movie: Movie?) {
            // For a null item the views are left untouched.
            movie ?: return

            // The order is the reverse of the banner: a vertical cover first, then hCoverUrl,
            // which may be null.
            val cover = movie.vCoverUrl?.takeIf { it.isNotEmpty() } ?: movie.hCoverUrl
            binding.movieCover.also { GlideUtil.loadListIconBig(it, cover, it) }
            binding.movieName.text = movie.name ?: ""
            // onlineYear is shown followed by the character 年.
            binding.movieInfo.text = "${movie.onlineYear}年"
            // Both branches set visibility so a recycled holder never keeps a stale count, e.g.
            // totalSectionCount 12 shows "12集" and 0 hides the view.
            if (movie.totalSectionCount > 0) {
                binding.movieEpisodeCount.text = "${movie.totalSectionCount}集"
                binding.movieEpisodeCount.visibility = View.VISIBLE
            } else {
                binding.movieEpisodeCount.visibility = View.GONE
            }

            // Rebound on each bind so the click sends this row's movie through asEntity().
            binding.root.setOnClickListener { callback.onMovieItemClick(movie.asEntity()) }
        }
    }

    companion object {
        private val MovieDiffCallback =
            object : DiffUtil.ItemCallback<Movie>() {
                // Rows match by id.
                override fun areItemsTheSame(
                    oldItem: Movie,
                    newItem: Movie,
                ): Boolean = oldItem.id == newItem.id

                // Equal contents, by Movie's equals, let the paging diff skip rebinding.
                override fun areContentsTheSame(
                    oldItem: Movie,
                    newItem: Movie,
                ): Boolean = oldItem == newItem
            }
    }
}
