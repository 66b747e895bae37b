/*
 * Provides a reward-activity entry banner that starts hidden and that the host toggles with show
 * and hide. Taps on the gold button and on the completed-gift image both reach
 * onActivityClickListener, and every click goes through throttling.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyrelor.feifei.databinding.LayoutRewardActivityEntryBinding
import com.cyrelor.feifei.utils.onThrottleClick

/**
 * 奖励活动入口
 *
 */
class RewardActivityEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutRewardActivityEntryBinding.inflate(LayoutInflater.from(context), this, true)

    var onActivityClickListener: (()->Unit)? = null
    var onCloseListener: (()->Unit)? = null

    init {
        // Closing does not hide the view itself, so onCloseListener must call hide if the banner
        // should disappear.
        binding.buttonClose.onThrottleClick { onCloseListener?.invoke() }
        binding.buttonRewardGold.onThrottleClick { onActivityClickListener?.invoke() }
        binding.imageGiftComplete.onThrottleClick { onActivityClickListener?.invoke() }
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

}
