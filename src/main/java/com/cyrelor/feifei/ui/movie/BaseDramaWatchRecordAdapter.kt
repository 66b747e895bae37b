/*
 * Binds paged DramaWatchRecord rows into view holders made by subclasses, matching rows by id
 * unless another diff callback is passed in. Payload updates go to the holder's onPayload, one
 * call per payload.
 */
package com.cyrelor.feifei.ui.movie

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.cyrelor.repository.network.api.model.movie.DramaWatchRecord

abstract class BaseDramaWatchRecordAdapter(itemDiffCallback: DiffUtil.ItemCallback<DramaWatchRecord> = DramaWatchRecordDiffCallback) : PagingDataAdapter<DramaWatchRecord, BaseDramaWatchRecordViewHolder>(itemDiffCallback) {

    override fun onBindViewHolder(holder: BaseDramaWatchRecordViewHolder, position: Int) {
        // getItem can return null for a placeholder that is not yet loaded, so bind must accept
        // null.
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onBindViewHolder(holder: BaseDramaWatchRecordViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind, and this base call routes back to the
            // two-argument overload above.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                holder.onPayload(getItem(position), payload)
            }
        }
    }

}
