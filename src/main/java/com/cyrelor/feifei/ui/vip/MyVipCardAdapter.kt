/*
 * Shows a list of collected VIP cards, one row per VipCard, with a cover image and display text.
 * Submitted lists are diffed by card id for identity and by full equality for content, so only
 * rows whose card changed are rebound.
 */
package com.cyrelor.feifei.ui.vip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.cyrelor.feifei.databinding.ItemCollectedVipCardBinding
import com.cyrelor.repository.network.api.model.vip.VipCard

class MyVipCardAdapter : ListAdapter<VipCard, MyVipCardAdapter.MyVipCardViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: MyVipCardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyVipCardViewHolder {
        val binding = ItemCollectedVipCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyVipCardViewHolder(binding)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<VipCard>() {
            override fun areContentsTheSame(oldItem: VipCard, newItem: VipCard): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: VipCard, newItem: VipCard): Boolean {
                // Two cards with the same id count as the same row, so a changed cover or text
                // rebinds that row instead of removing and inserting it.
                return oldItem.id == newItem.id
            }
        }
    }

    class MyVipCardViewHolder(val binding: ItemCollectedVipCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: VipCard) {
            binding.vipCover.setRadio(170, 223)
            // Coil loads the cover asynchronously, and loading into a recycled view starts a fresh
            // request for this card's cover.
            binding.vipCover.load(data.cover)
            binding.textExpire.text = data.getDisplayText()
        }
    }
}
