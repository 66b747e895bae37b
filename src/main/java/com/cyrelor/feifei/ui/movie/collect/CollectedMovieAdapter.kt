/*
 * Shows a paged list of MovieEntity rows, each with a cover, name and episode count, and passes
 * row and collect-button taps to a MovieAdapterCallback. PagingDataAdapter tells items apart using
 * MovieEntityDiffCallback. onCreateViewHolder inflates one row binding per holder.
 * onBindViewHolder then takes the item at the position and hands it, together with the callback,
 * to the holder's bind method, which fills the views and attaches the click handlers.
 */
package com.cyrelor.feifei.ui.movie.collect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemCollectedMovieBinding
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.ui.movie.MovieEntityDiffCallback
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.db.entities.MovieEntity

class CollectedMovieAdapter(private val movieAdapterCallback: MovieAdapterCallback) :
    PagingDataAdapter<MovieEntity, CollectedMovieAdapter.CollectedMovieViewHolder>(MovieEntityDiffCallback) {

    class CollectedMovieViewHolder(val binding: ItemCollectedMovieBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(entity: MovieEntity?, movieAdapterCallback: MovieAdapterCallback) {
            // Paging placeholders that have not loaded yet arrive as null, so such rows are
            // skipped without binding.
            if (entity == null) return
            GlideUtil.loadListSmall(
                binding.movieCover, entity.hCover,
                binding.movieCover
            )

            binding.movieName.text = entity.name
            // The label is built from sectionCount, so a count of 12 gives the text 总共12集.
            binding.textUpdateInfo.text = "总共" + entity.sectionCount + "集"
            binding.root.onThrottleClick {
                movieAdapterCallback.onMovieItemClick(entity)
            }

            binding.btnCollect.onThrottleClick {
                // adapterPosition is read when the tap happens, not at bind time, so it gives the
                // row's position at the moment of the click.
                movieAdapterCallback.onMovieCollectClick(entity, adapterPosition)
            }
        }
    }

    override fun onBindViewHolder(holder: CollectedMovieViewHolder, position: Int) {
        holder.bind(getItem(position), movieAdapterCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectedMovieViewHolder {
        return CollectedMovieViewHolder(
            ItemCollectedMovieBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}
