/*
 * Paged counterpart of BaseMovieListAdapter, with the same bind and payload routing and the same
 * MovieAdapterCallback passed to every holder. It also lets a caller flip one row's collected flag
 * and redraw only that part of the row.
 */
package com.cyrelor.feifei.ui.movie

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.cyrelor.repository.db.entities.MovieEntity

abstract class BaseMoviePagerAdapter(private val movieAdapterCallback: MovieAdapterCallback, itemDiffCallback: DiffUtil.ItemCallback<MovieEntity> = MovieEntityDiffCallback) : PagingDataAdapter<MovieEntity, BaseMovieViewHolder>(itemDiffCallback) {

    fun notifyItemCollected(position: Int, collected: Boolean) {
        // peek reads the loaded item without triggering a page load and gives null for a
        // placeholder, so then only the notify happens. The flag is set on the held object itself,
        // so the holder reads the new value when PAYLOAD_COLLECT reaches onPayload.
        val peek = peek(position)
        peek?.collected = collected
        notifyItemChanged(position, MovieEntityDiffCallback.PAYLOAD_COLLECT)
    }

    override fun onBindViewHolder(holder: BaseMovieViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, movieAdapterCallback)
    }

    override fun onBindViewHolder(holder: BaseMovieViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                holder.onPayload(getItem(position), movieAdapterCallback, payload)
            }
        }
    }

}
