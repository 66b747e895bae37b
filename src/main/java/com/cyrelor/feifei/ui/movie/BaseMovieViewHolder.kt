package com.cyrelor.feifei.ui.movie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.cyrelor.repository.db.entities.MovieEntity

abstract class BaseMovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(entity: MovieEntity?, callback: MovieAdapterCallback)

    /**
     * Does nothing by default. Override it to handle payloads such as
     * MovieEntityDiffCallback.PAYLOAD_COLLECT without rebinding.
     */
    open fun onPayload(entity: MovieEntity?, callback: MovieAdapterCallback, payload: Any) {}

}
