/*
 * Shows category tiles, optionally led by an "all categories" filter tile at position 0. While
 * that tile shows, every adapter position is one ahead of its index in the submitted list. The
 * tile's visibility starts from the short-drama-only runtime mode and can be switched later with
 * updateOnlyShortDramaMode. Both kinds of tile share one view holder and layout, and the view type
 * only tells them apart.
 */
package com.cyrelor.feifei.ui.main.movieseries.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemMovieCategoryBinding
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.network.api.model.movie.MovieCategory
import com.cyrelor.repository.repo.movie.MovieSeriesRuntimeConfig

@SuppressLint("NotifyDataSetChanged")
class MovieCategoryAdapter(
    private val onCategoryClick: (MovieCategory) -> Unit,
    private val onFilterClick: () -> Unit
) : ListAdapter<MovieCategory, MovieCategoryAdapter.CategoryViewHolder>(CategoryDiffCallback()) {
    
    companion object {
        private const val VIEW_TYPE_FILTER = 0
        private const val VIEW_TYPE_CATEGORY = 1
    }

    /**
     * This is read once, when the adapter is built. Later mode changes take effect only through
     * updateOnlyShortDramaMode.
     */
    private var showFilterItem: Boolean = !MovieSeriesRuntimeConfig.isOnlyShortDramaModeNow()
    
    override fun getItemCount(): Int {
        // Example: 5 categories with the filter shown gives 6 items, and positions 1–5 map to list
        // indices 0–4.
        return if (showFilterItem) currentList.size + 1 else currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (showFilterItem && position == 0) {
            VIEW_TYPE_FILTER
        } else {
            VIEW_TYPE_CATEGORY
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateOnlyShortDramaMode(onlyShortDrama: Boolean) {
        val shouldShowFilter = !onlyShortDrama
        // The adapter rebinds only when visibility actually flips, so repeated calls with the same
        // mode cost nothing.
        if (showFilterItem != shouldShowFilter) {
            showFilterItem = shouldShowFilter
            notifyDataSetChanged()
        }
    }

    /**
     * Diff notifications use list indices, which do not account for the filter entry at
     * position 0, so the whole list is rebound while the filter entry is shown.
     */
    override fun onCurrentListChanged(
        previousList: List<MovieCategory>,
        currentList: List<MovieCategory>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // With the filter hidden, positions match list indices, and ListAdapter's own fine-grained
        // diff notifications are kept.
        if (showFilterItem) {
            notifyDataSetChanged()
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemMovieCategoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CategoryViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        when {
            showFilterItem && position == 0 -> {
                // 筛选项
                holder.bindFilter(onFilterClick)
            }
            else -> {
                // 分类项
                val categoryIndex = if (showFilterItem) position - 1 else position
                // The filter tile takes position 0, so the index is shifted back by one before
                // reading the submitted list.
                holder.bindCategory(getItem(categoryIndex), onCategoryClick)
            }
        }
    }
    
    class CategoryViewHolder(
        private val binding: ItemMovieCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        fun bindCategory(category: MovieCategory, onCategoryClick: (MovieCategory) -> Unit) {
            GlideUtil.loadListSmall(
                binding.categoryIcon, 
                category.iconUrl, 
                binding.categoryIcon
            )
            binding.categoryName.text = category.name
            
            // The click handler is set again on every bind with the category just bound, so a
            // recycled view never reports an old one.
            binding.root.onThrottleClick {
                onCategoryClick(category)
            }
        }
        
        fun bindFilter(onFilterClick: () -> Unit) {
            // The fixed icon and label overwrite whatever a previous category bind left in this
            // recycled view.
            binding.categoryIcon.setImageResource(R.drawable.ic_movie_category)
            binding.categoryName.text = "全部分类"
            
            binding.root.onThrottleClick {
                onFilterClick()
            }
        }
    }
    
    class CategoryDiffCallback : DiffUtil.ItemCallback<MovieCategory>() {
        override fun areItemsTheSame(oldItem: MovieCategory, newItem: MovieCategory): Boolean {
            // Tiles with the same id count as the same category, and content changes are decided
            // by equals.
            return oldItem.id == newItem.id
        }
        
        override fun areContentsTheSame(oldItem: MovieCategory, newItem: MovieCategory): Boolean {
            return oldItem == newItem
        }
    }
}
