/*
 * Shows paged withdrawal records, one row per record. Rows are matched by order id and rebound
 * when equals differs. The holder turns the raw record into text: the amount is converted from
 * cents, and the numeric status becomes a label and a colour.
 */
package com.cyrelor.feifei.ui.wallet

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemWalletRecordBinding
import com.cyrelor.repository.network.api.model.user.WithdrawRecord

class WalletRecordAdapter : PagingDataAdapter<WithdrawRecord, WalletRecordAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<WithdrawRecord>() {
        override fun areItemsTheSame(oldItem: WithdrawRecord, newItem: WithdrawRecord) = oldItem.orderId == newItem.orderId
        override fun areContentsTheSame(oldItem: WithdrawRecord, newItem: WithdrawRecord) = oldItem == newItem
    }
) {
    class ViewHolder(private val binding: ItemWalletRecordBinding) : 
        RecyclerView.ViewHolder(binding.root) {
        
        fun bind(record: WithdrawRecord?) {
            if (record == null) return
            binding.orderId.text = "（订单${record.orderId}）"
            // The amount is divided by 100.0 and shown with two decimals, so 12345 becomes ¥
            // 123.45. String.format uses the device's default locale, which decides the decimal
            // separator.
            binding.amount.text = "¥ ${String.format("%.2f", record.amount/100.0)}"
            // Status 1 means in progress, 2 means arrived and 3 means failed. Any other value
            // shows an unknown label.
            binding.status.text = when(record.status) {
                1 -> "提现中"
                2 -> "已到账"
                3 -> "提现失败"
                else -> "未知"
            }
            // These colours must use the same codes as the label above: orange, green, red, with
            // grey as the fallback.
            binding.status.setTextColor(
                when(record.status) {
                    1 -> Color.parseColor("#FF7030")
                    2 -> Color.parseColor("#00A513")
                    3 -> Color.parseColor("#FF0000")
                    else -> Color.parseColor("#999999")
                }
            )
            // A null time clears the field, so a recycled row does not keep the previous record's
            // time.
            binding.time.text = record.createdAt ?: ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemWalletRecordBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
