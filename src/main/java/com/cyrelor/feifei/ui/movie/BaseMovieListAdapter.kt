/*
 * Shows a non-paged list of MovieEntity rows and hands the same MovieAdapterCallback to every bind
 * and payload call. By default rows are matched by id through MovieEntityDiffCallback, and its
 * collected-state payload reaches holders through onPayload rather than a full bind.
 */
package com.cyrelor.feifei.ui.movie

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.cyrelor.repository.db.entities.MovieEntity

abstract class BaseMovieListAdapter(private val movieAdapterCallback: MovieAdapterCallback, itemDiffCallback: DiffUtil.ItemCallback<MovieEntity> = MovieEntityDiffCallback) : ListAdapter<MovieEntity, BaseMovieViewHolder>(itemDiffCallback) {

    override fun onBindViewHolder(holder: BaseMovieViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, movieAdapterCallback)
    }

    override fun onBindViewHolder(holder: BaseMovieViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // With no payload, as after a plain notifyItemChanged, the row gets a full bind
            // through the two-argument overload.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                holder.onPayload(getItem(position), movieAdapterCallback, payload)
            }
        }
    }

}
