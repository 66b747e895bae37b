/*
 * Shows one keyword per row from a list held as given; nothing in the adapter changes it or calls
 * a notify method, so the rows only change with a new adapter.
 */
package com.cyrelor.feifei.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemSearchGuessBinding
import com.cyrelor.feifei.utils.onThrottleClick

/**
 * 猜你想搜：关键词标签列表，点击把位置和关键词交给 [OnItemClickListener]
 */
class GuessAdapter(
    private val list: List<String>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<GuessAdapter.GuessViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuessViewHolder {
        val binding = ItemSearchGuessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GuessViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GuessViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    inner class GuessViewHolder(private val binding: ItemSearchGuessBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(keyword: String) {
            binding.guessText.text = keyword
            binding.root.onThrottleClick {
                // bindingAdapterPosition is read at click time, so it reflects the holder's
                // current slot and is NO_POSITION (-1) once the holder is detached.
                listener.onItemClick(bindingAdapterPosition, keyword)
            }
        }
    }
}
