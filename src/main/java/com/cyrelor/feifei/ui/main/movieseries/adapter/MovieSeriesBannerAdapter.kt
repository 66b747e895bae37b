/*
 * Displays movies as banner pages. The ListAdapter diffs each submitted list with
 * BannerDiffCallback. onCreateViewHolder inflates the item layout and passes it the shared
 * callback. onBindViewHolder gives each holder its movie and the showName flag. bind then picks a
 * cover, sets the title and wires the click.
 */
package com.cyrelor.feifei.ui.main.movieseries.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemMovieSeriesBannerItemBinding
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.network.api.model.movie.Movie

/**
 * desc: banner list
 */
class MovieSeriesBannerAdapter(
    private val showName: Boolean = true,
    private val callback: MovieAdapterCallback,
) : ListAdapter<Movie, MovieSeriesBannerAdapter.BannerViewHolder>(BannerDiffCallback) {
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // The item at a position comes from the list last submitted to this ListAdapter.
        val owner = getItem(position)
        holder.bind(owner, this.showName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemMovieSeriesBannerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        return BannerViewHolder(binding, this.callback)
    }

    class BannerViewHolder(
        private val binding: ItemMovieSeriesBannerItemBinding,
        private val callback: MovieAdapterCallback,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            movie: Movie,
            show: Boolean,
        ) {
            // A horizontal cover is preferred; a null or empty hCoverUrl falls back to vCoverUrl,
            // which may itself be null.
            val cover = movie.hCoverUrl?.takeIf { it.isNotEmpty() } ?: movie.vCoverUrl
            // With no cover at all, loading is skipped and nothing here clears the view, so a
            // recycled holder keeps its earlier image.
            if (cover.isNullOrEmpty().not()) {
                binding.bannerCover.let {
                    GlideUtil.loadLiner(it, cover, it)
                }
            }

            binding.bannerTitle.run {
                // The title's visibility follows the flag given to bind; the container passes
                // false.
                this.show(show)
                // A null name is bound as empty text so a recycled holder does not keep the
                // previous title.
                text = movie.name ?: ""
            }

            // The listener is replaced on every bind so a click reports the movie currently shown,
            // converted with asEntity().
            binding.root.setOnClickListener {
                callback.onMovieItemClick(movie.asEntity())
            }
        }
    }

    companion object {
        private val BannerDiffCallback =
            object : DiffUtil.ItemCallback<Movie>() {
                override fun areItemsTheSame(
                    oldItem: Movie,
                    newItem: Movie,
                ): Boolean {
                    // Rows count as the same item when their ids match, even if other fields
                    // differ.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: Movie,
                    newItem: Movie,
                ): Boolean {
                    // Equal contents, by Movie's equals, let the diff skip rebinding that row.
                    return oldItem == newItem
                }
            }
    }
}
