/*
 * Shows the movie categories as one horizontal strip inside a single-row outer list: the row
 * exists only while there are categories. updateCategories replaces the stored list and picks an
 * insert, remove or change notification from whether the list was empty before and after.
 * updateOnlyShortDramaMode sends a Boolean payload, so the partial bind only toggles the mode on
 * the inner MovieCategoryAdapter and does not resubmit the list. A full bind builds the inner
 * horizontal list once per holder, submits a copy of the categories, then applies the mode read
 * from MovieSeriesRuntimeConfig. Both click callbacks are passed straight through to the inner
 * adapter.
 */
package com.cyrelor.feifei.ui.main.movieseries.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemMovieCategoryContainerBinding
import com.cyrelor.repository.network.api.model.movie.MovieCategory
import com.cyrelor.repository.repo.movie.MovieSeriesRuntimeConfig
import splitties.dimensions.dip

class MovieCategoryContainerAdapter(
    private val onCategoryClick: (MovieCategory) -> Unit,
    private val onFilterClick: () -> Unit
) : RecyclerView.Adapter<MovieCategoryContainerAdapter.CategoryContainerViewHolder>() {
    
    private val categories: MutableList<MovieCategory> = mutableListOf()
    
    override fun getItemCount(): Int = if (categories.isNotEmpty()) 1 else 0
    
    /**
     * Every position returns the id of the layout resource. There is at most one row, so the id
     * cannot collide with another row.
     */
    override fun getItemId(position: Int): Long {
        return R.layout.item_movie_category_container.toLong()
    }
    
    /**
     * 更新分类列表
     */
    fun updateCategories(list: List<MovieCategory>?) {
        // The notification depends on the change in emptiness. Going from empty to three items
        // inserts row 0, and going from three items to null removes it. Going from empty to empty
        // sends no notification.
        val hadItems = categories.isNotEmpty()
        categories.clear()
        list?.forEach { categories.add(it) }
        val hasItems = categories.isNotEmpty()
        when {
            !hadItems && hasItems -> notifyItemInserted(0)
            hadItems && !hasItems -> notifyItemRemoved(0)
            hadItems && hasItems -> notifyItemChanged(0)
        }
    }

    fun updateOnlyShortDramaMode(onlyShortDramaMode: Boolean) {
        // With no categories there is no row 0, so the mode change is dropped. Otherwise the
        // Boolean travels as a payload to the three-argument onBindViewHolder.
        if (categories.isNotEmpty()) notifyItemChanged(0, onlyShortDramaMode)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryContainerViewHolder {
        val binding = ItemMovieCategoryContainerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CategoryContainerViewHolder(binding, onCategoryClick, onFilterClick)
    }
    
    override fun onBindViewHolder(holder: CategoryContainerViewHolder, position: Int) {
        // toList passes a snapshot, so the later clear() in updateCategories cannot change a list
        // the inner adapter already holds.
        holder.bind(categories.toList())
    }

    override fun onBindViewHolder(holder: CategoryContainerViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload, the base implementation falls back to the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Several payloads can arrive together, and only the last one counts. If it is not a
            // Boolean, the mode is read from the runtime config instead.
            holder.updateOnlyShortDramaMode(payloads.lastOrNull() as? Boolean ?: MovieSeriesRuntimeConfig.isOnlyShortDramaModeNow())
        }
    }
    
    class CategoryContainerViewHolder(
        private val binding: ItemMovieCategoryContainerBinding,
        private val onCategoryClick: (MovieCategory) -> Unit,
        private val onFilterClick: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(data: List<MovieCategory>) {
            binding.recyclerView.apply {
                // Setup runs only while the inner list has no adapter. A recycled holder therefore
                // keeps its adapter and layout manager, and does not add the decoration a second
                // time.
                if (adapter == null) {
                    adapter = MovieCategoryAdapter(onCategoryClick, onFilterClick)
                    layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                    isNestedScrollingEnabled = true
                    addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            // Only the first child gets a 16dp left inset. Every child gets 14dp
                            // on its right, which is also the gap between neighbouring items.
                            if (parent.getChildLayoutPosition(view) == 0) {
                                outRect.left = dip(16)
                            }
                            outRect.right = dip(14)
                        }
                    })
                }
            }
            submitList(data)
            // The mode is reapplied after the list is submitted, so a full rebind reflects the
            // current config.
            updateOnlyShortDramaMode(MovieSeriesRuntimeConfig.isOnlyShortDramaModeNow())
        }
        
        /**
         * 更新分类列表
         */
        fun submitList(data: List<MovieCategory>) {
            (binding.recyclerView.adapter as? MovieCategoryAdapter)?.submitList(data)
        }

        /**
         * The safe cast makes this a no-op until bind has installed the MovieCategoryAdapter.
         */
        fun updateOnlyShortDramaMode(onlyShortDramaMode: Boolean) {
            (binding.recyclerView.adapter as? MovieCategoryAdapter)?.updateOnlyShortDramaMode(onlyShortDramaMode)
        }
    }
}
