/*
 * Displays purchasable VIP cards as selectable rows and tracks one selected position, which starts
 * at the first row. A full bind marks a row selected when its position matches, reports that card
 * through onCardClick at once, and sets a throttled click that reports the card and its position.
 * Selection changes go through selectPosition, which notifies only the old and new rows with
 * payloads. The payload path toggles their selected state and animates the change without
 * rebinding the row's data.
 */
package com.cyrelor.feifei.ui.vip

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.cyrelor.feifei.databinding.ItemBuyVipBinding
import com.cyrelor.feifei.utils.invisible
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.visible
import com.cyrelor.repository.network.api.model.vip.VipCard

class VipCardBuyListAdapter(private val onCardClick: (VipCard, Int) -> Unit) :
    ListAdapter<VipCard, VipCardBuyListAdapter.ItemVipCard>(diffCallback) {

    /**
     * This index is not bounds-checked. It is compared against bindingAdapterPosition, so for an
     * empty list or an index past the end no row shows as selected.
     */
    private var selectedPosition = 0

    fun selectPosition(position: Int) {
        if (position == selectedPosition) return
        val oldSelectedPosition = selectedPosition
        selectedPosition = position
        // Example: moving from 0 to 2 notifies row 0 with PAYLOAD_UNSELECTED and row 2 with
        // PAYLOAD_SELECTED. Rows bound later read the new selectedPosition through the full bind.
        notifyItemChanged(oldSelectedPosition, PAYLOAD_UNSELECTED)
        notifyItemChanged(selectedPosition, PAYLOAD_SELECTED)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVipCard {
        val binding = ItemBuyVipBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ItemVipCard(binding)
    }

    override fun onBindViewHolder(holder: ItemVipCard, @SuppressLint("RecyclerView") position: Int) {
        // The third argument is the selected position, not this row's position; the holder
        // compares it with its own bindingAdapterPosition.
        holder.bind(getItem(position), onCardClick, selectedPosition)
    }

    override fun onBindViewHolder(
        holder: ItemVipCard, position: Int, payloads: MutableList<Any>,
    ) {
        // With no payloads the call falls through to the full bind above. With payloads only the
        // selected flag changes, and the texts and click listener stay as they were.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach { holder.onPayload(getItem(position), it) }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<VipCard>() {
            override fun areContentsTheSame(oldItem: VipCard, newItem: VipCard): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: VipCard, newItem: VipCard): Boolean {
                return oldItem.id == newItem.id
            }
        }
        private const val PAYLOAD_UNSELECTED = 1
        private const val PAYLOAD_SELECTED = 2
    }

    class ItemVipCard(private val binding: ItemBuyVipBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun selectItem(isSelected: Boolean) {
            binding.root.isSelected = isSelected
        }

        fun bind(data: VipCard, onCardClick: (VipCard, Int) -> Unit, position: Int) {
            binding.vipOriginPrice.text = data.priceText
            // Strike-through is added to the paint's existing flag set.
            binding.vipOriginPrice.paint.flags = binding.vipOriginPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.vipCurrentPrice.text = data.priceText
            binding.vipName.text = data.productName
            // Only the first two rows get a flag label; every other row hides the flag, which a
            // recycled holder needs so it does not keep an earlier label.
            when (bindingAdapterPosition) {
                0 -> {
                    binding.vipCardFlag.visible()
                    binding.vipCardFlag.text = "最多优惠"
                }

                1 -> {
                    binding.vipCardFlag.visible()
                    binding.vipCardFlag.text = "最多选择"
                }

                else -> {
                    binding.vipCardFlag.invisible()
                }
            }
            val isSelected = position == bindingAdapterPosition
            selectItem(isSelected)
            // Binding the selected row calls onCardClick itself, so the callback fires when the
            // default row is first displayed and whenever that row is rebound, not only on taps.
            if (isSelected) {
                onCardClick(data, bindingAdapterPosition)
            }
            binding.root.onThrottleClick {
                // bindingAdapterPosition is read when the click happens, so it gives the row's
                // position at that moment rather than at bind time.
                onCardClick(data, bindingAdapterPosition)
            }
        }

        fun onPayload(data: VipCard, payload: Any) {
            when (payload) {
                PAYLOAD_SELECTED -> {
                    selectItem(true)
                }

                PAYLOAD_UNSELECTED -> {
                    selectItem(false)
                }

            }
            // The transition starts even for an unrecognised payload, which skips both branches of
            // the when above.
            TransitionManager.beginDelayedTransition(
                binding.root,
                AutoTransition().setDuration(200)
            )
        }
    }
}
