/*
 * Shows movie and short-drama watch history in one RecyclerView list, using one row layout for
 * both kinds. ListAdapter diffs new lists by movie id or episode id, and a full bind goes through
 * HistoryViewHolder.bind to bindMovie or bindDrama. Edit mode and the set of selected keys belong
 * to the adapter and are shared by every holder. Changing either one sends a payload, so visible
 * rows only refresh the checkbox and progress bar. Selection keys look like "movie_<id>" or
 * "drama_<episodeId>", and callers must use that form for rows to show as checked.
 */
package com.cyrelor.feifei.ui.movie.history

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.cyrelor.feifei.databinding.ItemMovieHistoryBinding
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.db.entities.MovieEntity
import kotlin.math.roundToInt

/**
 * 观看记录适配器：优化局部刷新
 */
class UnifiedHistoryAdapter(
    private val onMovieClick: (MovieEntity) -> Unit,
    private val onDramaClick: (dramaId: Long, episodeId: String) -> Unit,
    private val onItemChecked: (HistoryItem, Boolean) -> Unit,
) : ListAdapter<HistoryItem, UnifiedHistoryAdapter.HistoryViewHolder>(diffCallback) {

    /**
     * Click handlers read this live value instead of the bound parameter, so a row bound before a
     * toggle still follows the current mode.
     */
    var editMode: Boolean = false
        private set

    /**
     * The adapter only reads this set. Checkbox taps are reported through onItemChecked but never
     * added here, so the caller must send the new set back through updateSelectIds.
     */
    private val selectedIds = mutableSetOf<String>()

    // 编辑模式切换只通过 payload 局部刷新
    @SuppressLint("NotifyDataSetChanged")
    fun updateEditMode(editMode: Boolean) {
        this.editMode = editMode
        // Sending the payload across the whole range routes each visible row to the three-argument
        // onBindViewHolder, not to a full rebind.
        notifyItemRangeChanged(0, itemCount, PAYLOAD_EDIT_MODE)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectIds(selectIds: Set<String>, notifyChanged: Boolean) {
        selectedIds.clear()
        selectedIds.addAll(selectIds)
        // Passing false updates the set without a redraw, for example when a tapped checkbox
        // already shows its new state.
        if (notifyChanged) notifyItemRangeChanged(0, itemCount, PAYLOAD_EDIT_MODE)
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<HistoryItem>() {
            override fun areItemsTheSame(oldItem: HistoryItem, newItem: HistoryItem): Boolean {
                // A movie and a drama are never the same item, so a change of type at one position
                // is handled as a remove plus an insert.
                return if (oldItem is HistoryItem.Movie && newItem is HistoryItem.Movie) {
                    oldItem.record.movie.id == newItem.record.movie.id
                } else if (oldItem is HistoryItem.Drama && newItem is HistoryItem.Drama) {
                    oldItem.episodeId == newItem.episodeId
                } else false
            }

            override fun areContentsTheSame(oldItem: HistoryItem, newItem: HistoryItem): Boolean {
                // Any difference under HistoryItem's equals causes a full rebind with no payload.
                return oldItem == newItem
            }
        }
        private const val PAYLOAD_EDIT_MODE = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding = ItemMovieHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: HistoryViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bind(item, editMode, selectedIds)
    }

    override fun onBindViewHolder(
        holder: HistoryViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list, or one without this marker, falls through to super, which ends in
        // the full two-argument bind.
        if (payloads.contains(PAYLOAD_EDIT_MODE))
            holder.updateEditMode(editMode, selectedIds)
        else super.onBindViewHolder(holder, position, payloads)
    }

    inner class HistoryViewHolder(val binding: ItemMovieHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: HistoryItem,
            editMode: Boolean,
            selectedIds: Set<String>,
        ) {
            when (item) {
                is HistoryItem.Movie -> {
                    android.util.Log.d("UnifiedHistoryAdapter", "🎬 绑定影视: ${item.record.movie.name}")
                    bindMovie(item, editMode, selectedIds)
                }

                is HistoryItem.Drama -> {
                    android.util.Log.d("UnifiedHistoryAdapter", "📺 绑定短剧: ${item.dramaTitle}")
                    bindDrama(item, editMode, selectedIds)
                }
            }
        }

        private fun bindMovie(item: HistoryItem.Movie, editMode: Boolean, selectedIds: Set<String>) {
            val record = item.record
            // This key format must match the one built in updateEditMode.
            val key = "movie_${record.movie.id}"

            binding.movieCover.load(record.movie.hCover)
            binding.movieName.text = record.movie.name
            binding.textUpdateInfo.text = "看到第${record.section}集"
            binding.textMovieDesc.text = "${record.movie.country} ${record.movie.categories}"

            // For example, videoPosition 45000 and total 90000 give 50. The total > 0 guard avoids
            // 0/0, because roundToInt throws on NaN.
            val progress = if (record.total > 0) {
                (record.videoPosition.toFloat() / record.total * 100).roundToInt().coerceIn(0, 100)
            } else 0
            binding.progress.show(!editMode)
            binding.progress.setProgress(progress)

            binding.checkbox.apply {
                show(editMode)
                isChecked = selectedIds.contains(key)
                // The listener is replaced on every bind, so a recycled row never reports its old
                // item. It passes the state after the tap.
                setOnClickListener { onItemChecked(item, binding.checkbox.isChecked) }
            }

            binding.root.onThrottleClick {
                if (this@UnifiedHistoryAdapter.editMode) {
                    // In edit mode, a tap on the row flips the checkbox by hand and reports it the
                    // same way a direct checkbox tap does.
                    binding.checkbox.isChecked = !binding.checkbox.isChecked
                    this@UnifiedHistoryAdapter.onItemChecked(item, binding.checkbox.isChecked)
                } else {
                    this@UnifiedHistoryAdapter.onMovieClick(record.movie)
                }
            }
        }

        private fun bindDrama(item: HistoryItem.Drama, editMode: Boolean, selectedIds: Set<String>) {
            val key = "drama_${item.episodeId}"
            binding.movieCover.load(item.dramaCover)
            binding.movieName.text = item.dramaTitle
            binding.textUpdateInfo.text = "第${item.episodeNumber}集"
            binding.textMovieDesc.text = "观看进度 ${item.percentage}%"

            binding.progress.show(!editMode)
            // percentage is passed through here without the clamping used for movies.
            binding.progress.setProgress(item.percentage)

            binding.checkbox.apply {
                show(editMode)
                isChecked = selectedIds.contains(key)
                setOnClickListener { onItemChecked(item, binding.checkbox.isChecked) }
            }

            binding.root.onThrottleClick {
                if (this@UnifiedHistoryAdapter.editMode) {
                    binding.checkbox.isChecked = !binding.checkbox.isChecked
                    this@UnifiedHistoryAdapter.onItemChecked(item, binding.checkbox.isChecked)
                } else {
                    this@UnifiedHistoryAdapter.onDramaClick(item.dramaId, item.episodeId)
                }
            }
        }

        /**
         * getOrNull turns NO_POSITION (-1) or a stale index into null, so the method returns early
         * and does nothing.
         */
        fun updateEditMode(
            editMode: Boolean,
            selectedIds: Set<String>,
        ) {
            // 获取当前正在处理的 item 数据
            val item = currentList.getOrNull(bindingAdapterPosition) ?: return
            val key = when (item) {
                is HistoryItem.Movie -> "movie_${item.record.movie.id}"
                is HistoryItem.Drama -> "drama_${item.episodeId}"
            }
            binding.checkbox.apply {
                show(editMode)
                isChecked = selectedIds.contains(key)
            }
            // Cover, texts and click listeners stay as they were, and the listeners still follow
            // the mode because they read the adapter's editMode.
            binding.progress.show(!editMode)
        }
    }
}
