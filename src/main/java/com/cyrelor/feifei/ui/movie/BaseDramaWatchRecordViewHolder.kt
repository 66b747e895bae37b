/*
 * Base for drama watch record rows: bind draws a record that may be null, and onPayload applies
 * partial updates and does nothing unless overridden.
 */
package com.cyrelor.feifei.ui.movie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.cyrelor.repository.network.api.model.movie.DramaWatchRecord

abstract class BaseDramaWatchRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(record: DramaWatchRecord?)

    open fun onPayload(record: DramaWatchRecord?, payload: Any) {}
}
