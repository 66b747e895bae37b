/*
 * Lists the filter options of one group and highlights each option whose value is in the adapter's
 * selected-value set. Taps never change that set directly. They report through onOptionSelected,
 * and also through onItemClick for unselected options, so the highlight changes only after the
 * owner calls setSelectedOptions. DiffUtil treats options with the same value as the same item.
 */
package com.cyrelor.feifei.ui.main.movieseries.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cyrelor.feifei.databinding.ItemMovieFilterOptionBinding
import com.cyrelor.repository.network.api.model.movie.FilterConfigOption

/**
 * 筛选选项适配器，单选和多选都复用这个列表。
 *
 * @property onOptionSelected 选项点击回调，第二个参数表示是否选中
 * @property onItemClick 未选中选项被点击时的回调，返回所属组 key 和选项本身
 * @property groupId 当前选项所属组 key，用于 onItemClick 回调
 * @property isMultiSelect 是否支持多选
 */
class FilterOptionAdapter(
    private val onOptionSelected: (String, Boolean) -> Unit,
    private val onItemClick: ((String, FilterConfigOption) -> Unit)? = null,
    private val groupId: String? = null,
    private val isMultiSelect: Boolean = false,
) : ListAdapter<FilterConfigOption, FilterOptionAdapter.OptionViewHolder>(OptionDiffCallback) {
    /**
     * Holds selected option values, so duplicate values collapse into one. It starts empty, so no
     * option is highlighted until setSelectedOptions is called.
     */
    private var selectedOptionValues = mutableSetOf<String>()

    /**
     * 更新当前选中的 option，并刷新受影响的列表项。
     *
     * @param optionValues 当前选中的 value 列表
     */
    fun setSelectedOptions(optionValues: List<String>) {
        // The old set is copied before it is replaced, because rows that lose their selection must
        // be redrawn as well. For example, old {a,b} and new {b,c} rebind the rows for a, b and c.
        // A value that is not in currentList gives index -1 and is dropped. When several rows
        // share a value, only the first of them is rebound.
        val oldValues = selectedOptionValues.toSet()
        selectedOptionValues = optionValues.toMutableSet()
        (oldValues + selectedOptionValues).mapNotNull { optionValue ->
            currentList.indexOfFirst { it.value == optionValue }.takeIf { it >= 0 }
        }.distinct().forEach { position -> notifyItemChanged(position) }
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = getItem(position)
        // Selection comes from the adapter's set at bind time, not from the option item itself.
        holder.bind(option = item, isSelected = selectedOptionValues.contains(item.value))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding =
            ItemMovieFilterOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OptionViewHolder(
            binding,
            onOptionSelected,
            onItemClick,
            groupId,
            isMultiSelect,
        )
    }

    class OptionViewHolder(
        private val binding: ItemMovieFilterOptionBinding,
        private val onOptionSelected: (String, Boolean) -> Unit,
        private val onItemClick: ((String, FilterConfigOption) -> Unit)?,
        private val groupId: String?,
        private val isMultiSelect: Boolean,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * 绑定单个筛选 option item。
         *
         * @param option 筛选 option 实体
         * @param isSelected 是否命中已选中的 option
         */
        fun bind(
            option: FilterConfigOption,
            isSelected: Boolean,
        ) {
            with(binding) {
                filterOptionText.text = option.label
                // Setting the view's selected state lets selector drawables and colours that use
                // state_selected show the highlight.
                filterOptionText.isSelected = isSelected
                // The listener keeps the isSelected value from this bind. Every selection change
                // rebinds the affected rows through notifyItemChanged, which keeps that captured
                // value up to date.
                root.setOnClickListener {
                    if (!isSelected) {
                        // onItemClick fires only for an unselected option, and only when a groupId
                        // was given.
                        groupId?.let { group -> onItemClick?.invoke(group, option) }
                    }
                    // In single-select mode, tapping the option that is already selected does
                    // nothing. In multi-select mode, the same tap falls through and reports the
                    // value with false.
                    if (!isMultiSelect && isSelected) return@setOnClickListener
                    // For example, tapping unselected "x" reports ("x", true).
                    onOptionSelected(option.value, !isSelected)
                }
            }
        }
    }

    companion object {
        private val OptionDiffCallback = object : DiffUtil.ItemCallback<FilterConfigOption>() {
            override fun areItemsTheSame(
                oldItem: FilterConfigOption,
                newItem: FilterConfigOption
            ): Boolean {
                // Rows are matched by value, so reordered options move rather than being removed
                // and inserted again.
                return oldItem.value == newItem.value
            }

            override fun areContentsTheSame(
                oldItem: FilterConfigOption,
                newItem: FilterConfigOption
            ): Boolean {
                // Whole items are compared with ==, so a row with the same value but unequal
                // content is rebound.
                return oldItem == newItem
            }
        }
    }
}
