/*
 * Lets DiffUtil match movie rows by id, treat == as unchanged, and mark a change to the collected
 * flag with a payload so adapters can update only that part of a row.
 */
package com.cyrelor.feifei.ui.movie

import androidx.recyclerview.widget.DiffUtil

import com.cyrelor.repository.db.entities.MovieEntity

object MovieEntityDiffCallback : DiffUtil.ItemCallback<MovieEntity>() {
    /**
     * BaseMoviePagerAdapter.notifyItemCollected also sends this value, so both paths reach holders
     * as the same payload.
     */
    const val PAYLOAD_COLLECT: Int = 1

    override fun areContentsTheSame(
        oldItem: MovieEntity,
        newItem: MovieEntity
    ): Boolean = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: MovieEntity,
        newItem: MovieEntity
    ): Boolean = oldItem.id == newItem.id

    override fun getChangePayload(
        oldItem: MovieEntity,
        newItem: MovieEntity
    ): Any? {
        // DiffUtil calls this only for rows with the same id whose contents differ. The payload
        // sends the change to onPayload, while null from super means a full rebind.
        if (oldItem.collected != newItem.collected) {
            return PAYLOAD_COLLECT
        }
        return super.getChangePayload(oldItem, newItem)
    }

}
