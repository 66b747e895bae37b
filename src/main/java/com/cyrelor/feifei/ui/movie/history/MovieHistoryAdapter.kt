/*
 * Lists watched films as cards and lets the user pick several of them in an edit mode. The adapter
 * holds the edit flag and the picked drama ids, which the owner sets through updateEditMode and
 * updateSelectIds. Both redraw every row with a payload, so only the tick box is refreshed. A tap
 * in edit mode flips the row's id in the local list, redraws its box and reports the new state
 * through onMovieChecked. Outside edit mode, a tap goes to the callback.
 */
package com.cyrelor.feifei.ui.movie.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemMovieRecommendCardBinding
import com.cyrelor.feifei.ui.movie.BaseDramaWatchRecordAdapter
import com.cyrelor.feifei.ui.movie.BaseDramaWatchRecordViewHolder
import com.cyrelor.feifei.ui.movie.DramaWatchRecordAdapterCallback
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.repository.network.api.model.movie.DramaWatchRecord

/**
 * 观看历史列表
 */
class MovieHistoryAdapter(
    private val callback: DramaWatchRecordAdapterCallback,
    private val onMovieChecked: (record: DramaWatchRecord, checked: Boolean) -> Unit
) : BaseDramaWatchRecordAdapter() {

    var editMode = false
        private set
    /**
     * Picked drama ids; taps here change them, and updateSelectIds replaces them wholesale.
     */
    private val selectedIds = mutableListOf<Int>()

    // 更新编辑状态并通知刷新
    fun updateEditMode(isEdit: Boolean) {
        editMode = isEdit
        notifyItemRangeChanged(0, itemCount, PAYLOAD_EDIT_MODE)
    }

    // 更新选中项 id（可选是否刷新）
    fun updateSelectIds(selected: Set<Int>, shouldRefreshing: Boolean) {
        selectedIds.clear()
        selectedIds.addAll(selected)
        // With false, the ids are replaced but rows keep their current tick state until they are
        // next bound.
        if (shouldRefreshing) {
            notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECTED)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseDramaWatchRecordViewHolder {
        val binding = ItemMovieRecommendCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return MovieHistoryViewHolder(binding)
    }

    /**
     * Inner so that binding and taps read the adapter's current editMode and selectedIds.
     */
    inner class MovieHistoryViewHolder(val binding: ItemMovieRecommendCardBinding) :
        BaseDramaWatchRecordViewHolder(binding.root) {

        override fun bind(record: DramaWatchRecord?) {
            val item = record ?: return
            GlideUtil.loadListIcon(binding.movieCover, item.dramaCover, binding.movieCover)
            binding.movieName.text = item.dramaTitle
            binding.textMovieDesc.text = "共${item.episodeNum}集"
            binding.topText.visibility = View.GONE
            binding.movieScore.visibility = View.GONE
            showChecked(item)

            // In edit mode a tap ticks or unticks the row; otherwise it opens the film.
            binding.root.onThrottleClick {
                if (editMode) {
                    // The new state is the opposite of the current one, so an id not yet picked
                    // becomes checked.
                    val checked = item.dramaId !in selectedIds
                    if (checked) selectedIds.add(item.dramaId) else selectedIds.remove(item.dramaId)
                    showChecked(item)
                    onMovieChecked(item, checked)
                } else {
                    callback.onDramaWatchRecordClick(item)
                }
            }
        }

        // The favorite button serves as the row's tick box, shown only in edit mode.
        private fun showChecked(item: DramaWatchRecord) {
            binding.btnFavorite.visibility = if (editMode) View.VISIBLE else View.GONE
            // Not clickable, so the button does not consume taps and they reach the row's click
            // handler.
            binding.btnFavorite.isClickable = false
            binding.btnFavorite.setImageResource(
                if (item.dramaId in selectedIds) R.drawable.ic_pay_checked else R.drawable.ic_pay_unchecked
            )
        }

        /**
         * Both payloads only need the tick box redrawn, since its visibility depends on editMode
         * and its image on selectedIds.
         */
        override fun onPayload(record: DramaWatchRecord?, payload: Any) {
            record ?: return
            when (payload) {
                PAYLOAD_SELECTED -> showChecked(record)
                PAYLOAD_EDIT_MODE -> showChecked(record)
            }
        }

    }

    companion object {
        /**
         * 编辑模式
         */
        private const val PAYLOAD_EDIT_MODE = 2

        /**
         * 选择
         */
        private const val PAYLOAD_SELECTED = 3
    }
}
