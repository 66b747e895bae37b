/*
 * Shows a single section title row in a RecyclerView, taken from a string resource given at
 * construction. The view holder inflates the title layout once, and binding sets the text from
 * that same resource every time.
 */
package com.cyrelor.feifei.ui.main.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemSectionTitleBinding

/** Adapter with one static section title item. */
class SectionTitleContainerAdapter(
    @StringRes private val textRes: Int
) : RecyclerView.Adapter<SectionTitleContainerAdapter.SectionTitleViewHolder>() {

    /**
     * The single item's id is the string resource id, so adapters built with different titles
     * report different ids.
     */
    override fun getItemId(position: Int): Long = textRes.toLong()
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionTitleViewHolder {
        val binding = ItemSectionTitleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SectionTitleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SectionTitleViewHolder, position: Int) {
        holder.bind(textRes)
    }

    class SectionTitleViewHolder(val binding: ItemSectionTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Resolves the resource through the TextView, so the text follows the current locale.
         */
        fun bind(@StringRes textRes: Int) {
            binding.sectionTitle.setText(textRes)
        }
    }
}
