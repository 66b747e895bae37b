/*
 * Shows the coin count from the view model's coins flow and makes the coin area open the
 * red-packet H5 page.
 */
package com.cyrelor.feifei.ui.main.profile

import android.content.Intent
import com.cyrelor.feifei.ui.redpacket.RedPacketH5Activity
import com.cyrelor.feifei.utils.onThrottleClick

/** 金币数据收集 */
internal class CoinsCollector(private val fragment: ProfileFragment) {

    suspend fun collect() {
        fragment.viewModel.coinsFlow.collect { coins ->
            val coinCount = coins ?: 0
            fragment.binding.coinCount.text = coinCount.toString()

            // 设置金币点击事件，跳转到红包H5页面
            fragment.binding.coinFlow.onThrottleClick {
                val context = fragment.requireContext()
                val intent = Intent(context, RedPacketH5Activity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
