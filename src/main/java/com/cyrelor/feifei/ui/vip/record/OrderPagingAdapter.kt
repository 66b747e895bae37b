/*
 * Displays paged VIP orders as exchange-record rows. The adapter inflates one binding per holder
 * and passes each paged item to bind, which fills the name, time, order id, coloured status and
 * two styled price lines. The companion diff callback lets Paging work out row updates: rows are
 * matched by order id and redrawn when equals reports a difference.
 */
package com.cyrelor.feifei.ui.vip.record

import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemExchangeRecordBinding
import com.cyrelor.repository.network.api.model.vip.VipOrder
import com.cyrelor.utils.SpanUtils
import com.cyrelor.utils.formatDateTime
import splitties.resources.color

class OrderPagingAdapter : PagingDataAdapter<VipOrder, OrderPagingAdapter.OrderViewHolder>(diffCallback) {

    class OrderViewHolder(val binding: ItemExchangeRecordBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(order: VipOrder?) {
            // Paging gives null for placeholder slots that are not loaded yet. In that case the
            // method returns without touching any view.
            if (order == null) return
            binding.vipName.text = order.cardName
            // When payTime is null, the text is set to null, so the view shows nothing instead of
            // a label with no time.
            binding.vipPayTime.text = order.payTime?.let { "支付时间：${it.formatDateTime()}" }
            binding.vipOrderId.text = "订单号：${order.orderId}"
            binding.exchangeState.text = order.orderStatusText
            // 2 = success, 4 = failed, anything else uses the default colour
            binding.exchangeState.setTextColor(
                itemView.context.color(when(order.orderStatus) {
                    2 -> R.color.status_success
                    4 -> R.color.status_failed
                    else -> R.color.black
                })
            )
            // The currency sign is built as its own span, so only it gets the small 8dp size. The
            // price text after it keeps the view's size.
            binding.vipPrice.text = SpannableStringBuilder()
                .append(SpanUtils.makeSpan("￥", AbsoluteSizeSpan(8, true)))
                .append(order.priceText)
            // A plain label comes first. Then a 12dp gold currency sign and an 18dp gold amount
            // are added, each passed to SpanUtils.makeSpan with its own size and colour spans.
            binding.actualPay.text = SpannableStringBuilder("实际支付")
                .append(
                    SpanUtils.makeSpan(
                        "￥",
                        AbsoluteSizeSpan(12, true),
                        ForegroundColorSpan(itemView.context.color(R.color.vip_gold))
                    )
                )
                .append(
                    SpanUtils.makeSpan(
                        order.actualPayedText,
                        AbsoluteSizeSpan(18, true),
                        ForegroundColorSpan(itemView.context.color(R.color.vip_gold))
                    )
                )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val itemBinding = ItemExchangeRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // getItem may return null for a placeholder, which bind handles. Reading an item this way
        // also tells Paging which position is in use, and that drives loading of nearby pages.
        holder.bind(getItem(position))
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<VipOrder>() {
            override fun areItemsTheSame(
                oldItem: VipOrder,
                newItem: VipOrder
            ): Boolean {
                // Identity is the order id, so a reloaded order whose status changed is treated as
                // an update to the same row.
                return oldItem.orderId == newItem.orderId
            }

            override fun areContentsTheSame(
                oldItem: VipOrder,
                newItem: VipOrder
            ): Boolean {
                // Items are compared with equals, so any differing field makes DiffUtil rebind
                // that row.
                return oldItem == newItem
            }
        }
    }

}
