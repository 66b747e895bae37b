/*
 * Gson- and Parcel-backed model of one VIP card, with derived display text. Its vipType, compared
 * against the companion constants, decides whether the card is full-life and which text
 * getDisplayText and productName produce. The Parcel constructor and writeToParcel must read and
 * write the twelve fields in the same order, and CREATOR uses that constructor to rebuild
 * instances passed between Android components.
 */
package com.cyrelor.repository.network.api.model.vip

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import com.google.gson.annotations.SerializedName
import com.cyrelor.utils.SpanUtils
import com.cyrelor.utils.formatPrice
import com.cyrelor.utils.formatVipId
import java.util.Date

data class VipCard(
    @SerializedName("card_id")
    val id: Int,
    @SerializedName("card_name")
    val cardName: String,
    @SerializedName("vip_type")
    val vipType: Int,
    @SerializedName("cover_url")
    val cover: String,
    @SerializedName("card_desc")
    val desc: String?,
    val price: Int,
    @SerializedName("good_id")
    val goodId: Int,
    @SerializedName("buy_time")
    val buyTime: Date?,
    @SerializedName("card_start")
    val cardStart: String?,
    @SerializedName("card_end")
    val cardEnd: String?,
    @SerializedName("card_number")
    val cardNumber: Int,
    @SerializedName("vip_id")
    val vipId: Int,
) : Parcelable {

    /**
     * Reads in the exact order writeToParcel writes; a null cardName or cover throws here because
     * of the non-null assertions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    val isFullLifeCard: Boolean
        get() = vipType == VIP_TYPE_FULL_LIFE

    /**
     * Branch order matters: full-life cards show the formatted vipId. Trial cards show a count
     * only when showCount is set and more than one card is held, so cardNumber 3 gives "×3". Other
     * types show "start-end" only when both dates are non-empty.
     */
    fun getDisplayText(showCount: Boolean = false): String {
        return when {
            isFullLifeCard -> formatVipId(vipId)
            vipType == VIP_TYPE_TRIAL -> if (showCount && cardNumber > 1) "×$cardNumber" else ""
            cardStart.isNullOrEmpty() || cardEnd.isNullOrEmpty() -> ""
            else -> "$cardStart-$cardEnd"
        }
    }

    /**
     * Price is stored in hundredths, so 1990 is passed to formatPrice as 19.9; this variant uses a
     * 12dp currency sign.
     */
    val priceText: CharSequence
        get() = SpannableStringBuilder().apply {
            append(SpanUtils.makeSpan("￥", AbsoluteSizeSpan(12, true)))
            append(formatPrice(price / 100f))
        }

    /**
     * Same as priceText but with a 24dp currency sign.
     */
    val priceVipText: CharSequence
        get() = SpannableStringBuilder().apply {
            append(SpanUtils.makeSpan("￥", AbsoluteSizeSpan(24, true)))
            append(formatPrice(price / 100f))
        }

    /**
     * Unknown vipType values yield an empty name.
     */
    val productName: String
        get() = when (vipType) {
            VIP_TYPE_TRIAL -> "体验卡"
            VIP_TYPE_MONTH -> "月会员"
            VIP_TYPE_SEASON -> "季会员"
            VIP_TYPE_YEAR -> "年会员"
            VIP_TYPE_FULL_LIFE -> "永久会员"
            else -> ""
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(cardName)
        dest.writeInt(vipType)
        dest.writeString(cover)
        dest.writeString(desc)
        dest.writeInt(price)
        dest.writeInt(goodId)
        dest.writeSerializable(buyTime)
        dest.writeString(cardStart)
        dest.writeString(cardEnd)
        dest.writeInt(cardNumber)
        dest.writeInt(vipId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        const val VIP_TYPE_TRIAL = 1
        const val VIP_TYPE_MONTH = 2
        const val VIP_TYPE_SEASON = 3
        const val VIP_TYPE_YEAR = 4
        const val VIP_TYPE_FULL_LIFE = 5

        @JvmField
        val CREATOR = object : Parcelable.Creator<VipCard> {
            override fun createFromParcel(parcel: Parcel): VipCard {
                return VipCard(parcel)
            }

            override fun newArray(size: Int): Array<VipCard?> {
                return arrayOfNulls(size)
            }
        }

    }

}
