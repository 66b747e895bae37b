/*
 * Shows one row per filter group, each holding a horizontal list of options backed by its own
 * FilterOptionAdapter. The outer adapter keeps the selected values per group key and passes them
 * to each row when it binds. An option click goes up through the row's current group key to
 * onOptionSelected. A click does not change the stored selection; only setSelectedOptions does,
 * and that call rebinds every row.
 */
package com.cyrelor.feifei.ui.main.movieseries.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemMovieFilterRowBinding
import com.cyrelor.repository.network.api.model.movie.FilterConfigItem
import com.cyrelor.repository.network.api.model.movie.FilterConfigOption

class FilterRowAdapter(
    private val onOptionSelected: (groupId: String, optionValue: String, isMultiSelect: Boolean) -> Unit,
    private val onItemClick: ((String, FilterConfigOption) -> Unit)? = null
) : ListAdapter<FilterConfigItem, FilterRowAdapter.RowViewHolder>(RowDiffCallback) {
    
    // 存储每个组的选中状态
    private val selectedOptions = mutableMapOf<String, List<String>>()
    
    /**
     * Replaces any earlier selection for this group. Rows are matched by key, not position, so all
     * rows are rebound rather than just the matching one.
     */
    fun setSelectedOptions(groupId: String, optionValues: List<String>) {
        selectedOptions[groupId] = optionValues
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val binding = ItemMovieFilterRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RowViewHolder(binding, onOptionSelected, onItemClick)
    }
    
    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val item = getItem(position)
        // A group with no stored entry binds with nothing selected.
        holder.bind(item, selectedOptions[item.key] ?: emptyList())
    }
    
    class RowViewHolder(
        private val binding: ItemMovieFilterRowBinding,
        private val onOptionSelected: (groupId: String, optionValue: String, isMultiSelect: Boolean) -> Unit,
        private val onItemClick: ((String, FilterConfigOption) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {
        
        private var optionAdapter: FilterOptionAdapter? = null
        /**
         * The click lambda reads this at click time, so a recycled holder reports the group it
         * shows now rather than one from an earlier bind.
         */
        private var currentGroupId: String? = null
        private var optionItem: FilterConfigItem? = null
        
        fun bind(filterConfigItem: FilterConfigItem, selectedOptionValues: List<String>) {
            currentGroupId = filterConfigItem.key
            
            // The touch listener and decoration are set up once per holder. Adding them on every
            // bind would stack duplicate listeners and spacing. The option adapter is rebuilt when
            // the group or its multi-select setting changes.
            if (optionAdapter == null || optionItem?.key != filterConfigItem.key ||
                optionItem?.multiSelect != filterConfigItem.multiSelect) {
                // This is read before optionAdapter is replaced. That way the layout manager,
                // touch listener and spacing decoration are added only on the holder's first bind.
                val firstSetup = optionAdapter == null
                optionItem = filterConfigItem
                optionAdapter = FilterOptionAdapter(
                    { optionValue, isMultiSelect ->
                        currentGroupId?.let { onOptionSelected(it, optionValue, isMultiSelect) }
                    },
                    onItemClick,
                    filterConfigItem.key,
                    filterConfigItem.multiSelect
                )
                
                // On later rebuilds only the adapter is swapped, and the existing layout manager
                // and decoration stay.
                binding.recyclerViewOptions.adapter = optionAdapter
                if (firstSetup) binding.recyclerViewOptions.apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = optionAdapter
                    
                    // 添加触摸事件处理，允许左右滑动
                    addOnItemTouchListener(OptionRowTouchListener())
                    
                    // 添加自定义间距
                    addItemDecoration(OptionItemDecoration(this))
                }
            }
            
            // A null items list shows an empty row.
            optionAdapter?.submitList(filterConfigItem.items ?: emptyList())
            optionAdapter?.setSelectedOptions(selectedOptionValues)
        }
    }
    
    companion object {
        private val RowDiffCallback = object : DiffUtil.ItemCallback<FilterConfigItem>() {
            override fun areItemsTheSame(oldItem: FilterConfigItem, newItem: FilterConfigItem): Boolean {
                // Rows are identified by group key, and a row is rebound when the item's equals
                // reports a change.
                return oldItem.key == newItem.key
            }
            
            override fun areContentsTheSame(oldItem: FilterConfigItem, newItem: FilterConfigItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
