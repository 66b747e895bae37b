/*
 * Tells DiffUtil that two drama watch records are the same row when their ids match, and unchanged
 * when they are equal by ==.
 */
package com.cyrelor.feifei.ui.movie

import androidx.recyclerview.widget.DiffUtil

import com.cyrelor.repository.network.api.model.movie.DramaWatchRecord

object DramaWatchRecordDiffCallback : DiffUtil.ItemCallback<DramaWatchRecord>() {

    /**
     * There is no getChangePayload override, so any content change rebinds the whole row.
     */
    override fun areContentsTheSame(oldItem: DramaWatchRecord, newItem: DramaWatchRecord): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: DramaWatchRecord, newItem: DramaWatchRecord): Boolean {
        return oldItem.id == newItem.id
    }

}
