/*
 * Shows paged watch-history records as rows with a cover and a title, and passes row taps to the
 * caller's callback. Items reach the holders through getItem. When new paging data arrives, the
 * shared diff callback decides which rows change: rows match by id and are redrawn when the
 * records differ by equals.
 */
package com.cyrelor.feifei.ui.main.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemSimpleHistoryItemBinding
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.network.api.model.movie.DramaWatchRecord

class SimpleHistoryAdapter(private val onItemClick: (DramaWatchRecord) -> Unit) :
   PagingDataAdapter<DramaWatchRecord, SimpleHistoryAdapter.SimpleHistoryViewHolder>(diffCallback) {

   override fun onBindViewHolder(holder: SimpleHistoryViewHolder, position: Int) {
      // getItem may return null for a position that is not loaded yet; bind then leaves the row
      // untouched.
      holder.bind(this.getItem(position));
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleHistoryViewHolder {
      val binding: ItemSimpleHistoryItemBinding =
         ItemSimpleHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return SimpleHistoryViewHolder(binding);
   }

   inner class SimpleHistoryViewHolder(private val binding: ItemSimpleHistoryItemBinding) :
      RecyclerView.ViewHolder(binding.getRoot()) {

      /**
       * The click listener is set again on every bind, so a recycled row reports the record it now
       * shows and not an earlier one.
       */
      fun bind(record: DramaWatchRecord?) {
         if (record != null) {
            val binding: ItemSimpleHistoryItemBinding = this.binding;
            GlideUtil.loadListIcon(binding.movieCover, record.dramaCover, this.binding.movieCover);
            this.binding.movieName.setText(record.dramaTitle);
            val root: ConstraintLayout = this.binding.getRoot();
            root.onThrottleClick { this@SimpleHistoryAdapter.onItemClick.invoke(record) };
         }
      }
   }

   companion object {
      private val diffCallback: DiffUtil.ItemCallback<DramaWatchRecord> =
         object : DiffUtil.ItemCallback<DramaWatchRecord>() {
            override fun areContentsTheSame(oldItem: DramaWatchRecord, newItem: DramaWatchRecord): Boolean {
               return oldItem == newItem;
            }

            // Example: two records with id 7 but different titles count as the same item whose
            // contents changed, so the row is updated in place rather than removed and inserted.
            override fun areItemsTheSame(oldItem: DramaWatchRecord, newItem: DramaWatchRecord): Boolean {
               return oldItem.id == newItem.id;
            }
         }
   }
}
