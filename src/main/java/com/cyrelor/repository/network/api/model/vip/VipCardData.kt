/*
 * Gson model of a user's membership state plus a goods list of VipCard entries. Full-life
 * membership overrides expiry in expired and vipDisplayText. The other members derive status and
 * text by comparing expireTime with the current clock.
 */
package com.cyrelor.repository.network.api.model.vip

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import com.google.gson.annotations.SerializedName
import com.cyrelor.utils.SpanUtils
import com.cyrelor.utils.formatDate
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class VipCardData(
    @SerializedName("goods_list")
    val goodsList: List<VipCard>,
    @SerializedName("vip_card")
    val vipCard: VipCard?,
    @SerializedName("vip_expire_time")
    val expireTime: Date?,
    @SerializedName("vip_type")
    val vipType: Int,
    @SerializedName("vip_id")
    val vipId: Int,
) {

    val isFullLifeVip: Boolean
        get() = vipType == VipCard.VIP_TYPE_FULL_LIFE

    /**
     * A missing expireTime counts as expired for every type except full-life.
     */
    fun expired(): Boolean {
        return if (vipType == VipCard.VIP_TYPE_FULL_LIFE) false else expireTime == null || System.currentTimeMillis() > expireTime.time
    }

    val vipDisplayText: String
        get() = when {
            vipType == VipCard.VIP_TYPE_FULL_LIFE -> "永久有效"
            expireTime == null -> ""
            else -> "有效期至  " + formatDate(expireTime.time)
        }

    /**
     * Adds one day before truncating, so 36 hours left becomes 60 hours, shown as 2; a null expiry
     * returns empty text.
     */
    fun remainingDaysText(@ColorInt color: Int): CharSequence {
        if (expireTime == null) return ""
        // The current, partly used day counts as a whole day
        val days = (expireTime.time - System.currentTimeMillis()).toDuration(DurationUnit.MILLISECONDS)
            .plus(1.toDuration(DurationUnit.DAYS)).inWholeDays
        val builder = SpannableStringBuilder()
        builder.append("星河会员剩余 ")
        // Only the day count gets the larger 18dp size and the caller's color.
        builder.append(SpanUtils.makeSpan(days.toString(), AbsoluteSizeSpan(18, true), ForegroundColorSpan(color)))
        builder.append(" 天")
        return SpannedString(builder)
    }

}
