/*
 * Holds a filter panel as a single RecyclerView item, and the actual filter rows sit in a nested
 * list. selectedOptions is the adapter's record of the chosen values for each group key.
 * updateFilterGroups stores deduplicated groups and an optional starting selection, then rebinds
 * item 0. onBindViewHolder gives the holder a copy of the selection and a handler that applies the
 * "all", single-select and multi-select rules. The handler then reports the full selection through
 * onFilterChanged and pushes the group's new values back to the row adapter.
 */
package com.cyrelor.feifei.ui.main.movieseries.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemMovieFilterContainerBinding
import com.cyrelor.repository.network.api.model.movie.FilterConfigItem
import com.cyrelor.repository.network.api.model.movie.FilterConfigOption

/**
 * onFilterChanged receives the whole non-empty selection after every change, and onItemClick is
 * passed unchanged to FilterRowAdapter.
 */
class MovieFilterAdapter(
    private val onFilterChanged: (Map<String, List<String>>) -> Unit,  // 支持多选的数据结构
    private val onItemClick: ((groupId: String, option: FilterConfigOption) -> Unit)? = null  // 点击事件回调
) : RecyclerView.Adapter<MovieFilterAdapter.FilterContainerViewHolder>() {

    private var filterConfigItems: List<FilterConfigItem> = emptyList()

    // 记录每个筛选组当前选中的选项（支持多选）
    // 使用LinkedHashMap保持插入顺序，确保筛选项的顺序一致
    private val selectedOptions = LinkedHashMap<String, MutableList<String>>()

    // 更新筛选组数据，支持从外部传入初始选中状态
    fun updateFilterGroups(
        groups: List<FilterConfigItem>,
        initialSelectedFilters: Map<String, List<String>> = emptyMap()  // 支持多选的数据结构
    ) {
        // 使用 key 作为唯一标识来去重
        val uniqueGroups = groups.distinctBy { it.key }

        // 先更新选中状态，确保在 notifyItemChanged 时状态已经准备好
        if (initialSelectedFilters.isNotEmpty()) {
            // The selection is replaced only when a non-empty map is given, so refreshing the
            // groups alone keeps what the user already picked.
            selectedOptions.clear()
            // 将传入的筛选状态复制到内部
            initialSelectedFilters.forEach { (groupId, values) ->
                selectedOptions[groupId] = values.toMutableList()
            }
        }

        // 然后更新列表数据
        this.filterConfigItems = uniqueGroups

        // 只刷新一次
        notifyItemChanged(0)
    }

    // 获取当前选中的筛选条件（支持多选）
    fun getSelectedFilters(): Map<String, List<String>> {
        // Groups with empty lists are left out, and each list is copied so callers cannot change
        // the internal state.
        return selectedOptions
            .filter { (_, list) -> list.isNotEmpty() }
            .mapValues { (_, list) -> list.toList() }
    }

    class FilterContainerViewHolder(private val binding: ItemMovieFilterContainerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // 复用内部 RecyclerView 的 Adapter 和 LayoutManager
        private var rowAdapter: FilterRowAdapter? = null
        /**
         * This flag makes the first bind submit the list even when the row adapter's current list
         * already equals the new one, for example when both are empty.
         */
        private var isListInitialized: Boolean = false

        fun bind(
            filterConfigItems: List<FilterConfigItem>,
            selectedOptions: Map<String, List<String>>,  // 支持多选的数据结构
            onItemClick: ((groupId: String, option: FilterConfigOption) -> Unit)?,  // 点击事件回调
            onOptionSelected: (groupId: String, optionValue: String, isSelected: Boolean) -> Unit
        ) {
            // 首次绑定时，初始化 Adapter 和 LayoutManager
            if (rowAdapter == null) {
                // The row adapter is created only once per holder, so the callbacks passed on the
                // first bind stay in use for every later bind of this holder.
                rowAdapter = FilterRowAdapter(onOptionSelected, onItemClick)
                binding.recyclerViewFilterRows.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = rowAdapter
                }
            }

            // 使用 key 作为唯一标识来去重
            val uniqueFilterGroups = filterConfigItems.distinctBy { it.key }

            // 检查数据是否真的有变化（通过比较 key 集合）
            val currentItems = rowAdapter?.currentList ?: emptyList()
            val currentKeys = currentItems.map { it.key }.toSet()
            val newKeys = uniqueFilterGroups.map { it.key }.toSet()
            // The list is resubmitted when the key set, the group order or any group's contents
            // differ; otherwise it is only reselected.
            val dataChanged = !isListInitialized || currentKeys != newKeys || currentItems != uniqueFilterGroups

            // The selection is applied in the commit callback, after the differences have been
            // dispatched to the row adapter.
            if (dataChanged) {
                // 使用 ListAdapter 的 submitList 方法，DiffUtil 会自动计算差异并只更新变化的 item
                rowAdapter?.submitList(uniqueFilterGroups) {
                    // 在提交完成后更新选中状态，确保数据稳定后再更新状态
                    uniqueFilterGroups.forEach { group ->
                        val selectedValues = selectedOptions[group.key] ?: emptyList()
                        rowAdapter?.setSelectedOptions(group.key, selectedValues)
                    }
                }
                isListInitialized = true
            } else {
                // 数据没有变化，只更新选中状态，不重新提交 List
                uniqueFilterGroups.forEach { group ->
                    val selectedValues = selectedOptions[group.key] ?: emptyList()
                    rowAdapter?.setSelectedOptions(group.key, selectedValues)
                }
            }
        }

        fun updateSelectedOptions(groupId: String, optionValues: List<String>) {

            // Updates one group's highlighted values without submitting the list again.
            rowAdapter?.setSelectedOptions(groupId, optionValues)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterContainerViewHolder {
        val binding = ItemMovieFilterContainerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FilterContainerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FilterContainerViewHolder, position: Int) {
        // The holder gets a snapshot, so later changes to selectedOptions do not reach it until
        // the next update call.
        val selectedOptions = this.selectedOptions.mapValues { it.value.toList() }
        holder.bind(filterConfigItems, selectedOptions, onItemClick) { groupId, optionValue, isSelected ->
            val group = filterConfigItems.firstOrNull { it.key == groupId }
            val isFilterType = group?.isFilterType == true
            // Multi-select applies only to filter-type groups, and the null check above lets group
            // be smart-cast here.
            val isMultiSelect = isFilterType && group.multiSelect

            // Selecting an option creates the group's entry if it is missing.
            val selected = this.selectedOptions.getOrPut(groupId) { mutableListOf() }

            // For a multi-select filter group, deselecting "all" returns early, so neither
            // onFilterChanged nor the row update runs.
            if (isSelected) {
                // 选中逻辑
                if (isFilterType && optionValue == "all") {
                    // 选中"全部"，清空其他
                    selected.clear()
                    selected.add(optionValue)
                } else if (isFilterType && selected.contains("all")) {
                    // 如果当前选中了"全部"，选择其他选项时需要移除"全部"
                    selected.remove("all")
                    // Example: multi-select with the selection ["all"], and the user picks "a":
                    // "all" is removed and the selection becomes ["a"].
                    if (isMultiSelect) {
                        if (!selected.contains(optionValue)) {
                            selected.add(optionValue)
                        }
                    } else {
                        // For single-select the picked option replaces "all", so the result is
                        // just [optionValue].
                        selected.clear()
                        selected.add(optionValue)
                    }
                } else {
                    // Groups that are not filter types always come here, and their "all" is an
                    // ordinary value.
                    if (isMultiSelect) {
                        // 多选：添加到列表
                        if (!selected.contains(optionValue)) {
                            selected.add(optionValue)
                        }
                    } else {
                        // 单选：先清空，再设置为当前选项
                        selected.clear()
                        selected.add(optionValue)
                    }
                }
            } else {
                // 取消选中逻辑
                // 如果"全部"选项被取消，不做任何操作
                if (isMultiSelect && isFilterType && optionValue == "all") {
                    // "全部"选项不能被取消
                    return@bind
                }

                // 移除当前选项
                selected.remove(optionValue)

                // 仅多选场景：如果移除了所有非"全部"选项，恢复"全部"选项
                if (isMultiSelect && isFilterType && group != null) {
                    // Example: items all, a, b with the selection [a]; deselecting a leaves
                    // nothing, so the selection becomes [all]. If items is null, nonAllOptions is
                    // empty and "all" is always restored.
                    val allOptions = group.items?.map { it.value } ?: emptyList()
                    val nonAllOptions = allOptions.filter { it != "all" }
                    val hasOtherSelected = nonAllOptions.any { selected.contains(it) }

                    // 如果没有其他选项被选中，且当前没有"全部"选项，恢复"全部"选项
                    if (!hasOtherSelected && !selected.contains("all")) {
                        selected.clear()
                        selected.add("all")
                    }
                }

                // 如果列表为空，直接移除该分组的条目，不设置默认值
                if (selected.isEmpty()) {
                    // After a single-select option is deselected, the list is empty, so the group
                    // disappears from getSelectedFilters.
                    this.selectedOptions.remove(groupId)  // 如果列表为空，移除该分组
                }
            }

            // 触发筛选变化回调（传递所有选中的选项）
            onFilterChanged(getSelectedFilters())

            // 更新UI
            holder.updateSelectedOptions(groupId, selected.toList())
        }
    }

    /**
     * There is always exactly one item: the container that holds every filter row.
     */
    override fun getItemCount(): Int = 1
}
