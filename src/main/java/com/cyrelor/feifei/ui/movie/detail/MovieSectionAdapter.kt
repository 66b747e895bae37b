/*
 * Shows the episode numbers 1 to n as a selectable list, with one highlighted episode tracked
 * inside the adapter. updateData builds the number list and submits it. updateCurrentSection moves
 * the highlight by redrawing only the old and new rows. Each bind compares its number with the
 * current one to set the selected state, the play icon and the click behaviour.
 */
package com.cyrelor.feifei.ui.movie.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cyrelor.feifei.databinding.ItemMovieSectionBinding
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show

class MovieSectionAdapter(
    private val onSectionItemClick: (Int) -> Unit
) : ListAdapter<Int, MovieSectionAdapter.MovieSectionViewHolder>(diffCallback) {

    companion object {
        /**
         * Items are plain episode numbers, so identity and content are both value equality;
         * resubmitting 1..5 after 1..3 only inserts rows 4 and 5.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Int>() {
            override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean =
                oldItem == newItem
        }
    }

    /**
     * Holds the highlighted episode number; it is -1 until a section is chosen, so no row matches
     * it.
     */
    private var currentSection = -1

    // 更新当前选中的剧集
    fun updateCurrentSection(section: Int) {
        if (currentSection != section) {
            // 剧集号从 1 开始，列表位置为剧集号减 1
            val oldPosition = currentSection - 1
            currentSection = section
            notifyItemChanged(oldPosition)
            // For example, moving from episode 2 to 5 redraws positions 1 and 4.
            notifyItemChanged(section - 1)
        }
    }

    fun updateData(listSize: Int) {
        val data = (1..listSize).toList()
        submitList(data)
    }

    override fun onBindViewHolder(holder: MovieSectionViewHolder, position: Int) {
        val section = getItem(position)
        holder.bind(section, currentSection == section, onSectionItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieSectionViewHolder {
        val binding = ItemMovieSectionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MovieSectionViewHolder(binding)
    }

    class MovieSectionViewHolder(
        private val binding: ItemMovieSectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(section: Int, isCurrentSection: Boolean, onSectionItemClick: (Int) -> Unit) {
            binding.root.isSelected = isCurrentSection
            binding.sectionTitle.text = section.toString()

            binding.root.onThrottleClick {
                // A tap on the episode that is already highlighted is ignored.
                if (!isCurrentSection) {
                    onSectionItemClick(section)
                }
            }

            // 控制播放图标显示
            binding.iconSectionPlaying.show(isCurrentSection)
        }

    }
}
