package com.cyrelor.feifei.utils

import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt
import com.cyrelor.repository.network.ApiConfig
import com.cyrelor.utils.SpanUtils

/**
 * Fixed agreement page addresses, plus builders for consent text whose linked phrases open those
 * pages.
 */
object AgreementUrls {
    /**
     * Path segments are percent-encoded so the URLs stay ASCII; edit them in encoded form.
     */
    const val ABOUT_US_URL = "https://download.example/agreement/%E5%85%B3%E4%BA%8E%E6%88%91%E4%BB%AC.html"

    const val AUTH_POLICY_URL = "https://download.example/agreement/%E6%8E%88%E6%9D%83%E6%94%BF%E7%AD%96.html"

    const val CHILD_URL = "https://download.example/agreement/%E5%84%BF%E7%AB%A5%E9%9A%90%E7%A7%81%E5%8D%8F%E8%AE%AE.html"

    const val PRIVACY_URL = "https://download.example/agreement/private.html"

    const val PRIVATE_INFO_URL = "https://download.example/agreement/%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E6%94%B6%E9%9B%86%E6%B8%85%E5%8D%95.html"

    const val PUBLIC_AGREEMENT_URL = "https://download.example/agreement/%E7%A4%BE%E5%8C%BA%E5%85%AC%E7%BA%A6.html"

    val REWARD_ACTIVITY_URL: String get() = ApiConfig.BASE_URL + "/%E7%BA%A2%E5%8C%85%E6%B4%BB%E5%8A%A8.html"

    val REWARD_AGREEMENT_URL: String get() = ApiConfig.BASE_URL + "/%E5%85%91%E6%8D%A2%E5%8D%8F%E8%AE%AE.html"

    const val SHARE_MANIFEST_URL = "https://download.example/agreement/%E7%AC%AC%E4%B8%89%E6%96%B9%E4%BF%A1%E6%81%AF%E5%85%B1%E4%BA%AB%E6%B8%85%E5%8D%95.html"

    const val UNREGISTER_URL = "https://download.example/agreement/unregister.html"

    const val USER_AGREEMENT_URL = "https://download.example/agreement/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html"

    const val VIP_AGREEMENT_URL = "https://download.example/agreement/vip_agreement.html"

    /**
     * Returns a lead-in phrase, then two linked spans joined by a connector; each span opens its
     * URL in the given colour. The third span argument omits the brackets that appear in the
     * displayed text.
     */
    fun buildAgreementText(@ColorInt color: Int): CharSequence {
        val spannableStringBuilder = SpannableStringBuilder("我已阅读并同意")
        spannableStringBuilder.append(SpanUtils.makeSpan("《用户协议》", UrlClickableSpan(USER_AGREEMENT_URL, color, "用户协议", false))).append("和").append(SpanUtils.makeSpan("《隐私政策》", UrlClickableSpan(PRIVACY_URL, color, "隐私政策", false)))
        // The builder itself is returned, so callers receive a mutable Spannable rather than a
        // copy.
        return spannableStringBuilder
    }

    /**
     * Same pattern with a single linked span pointing at REWARD_AGREEMENT_URL; REWARD_ACTIVITY_URL
     * is not used here.
     */
    fun buildRewardAgreementText(@ColorInt color: Int): CharSequence {
        val spannableStringBuilder = SpannableStringBuilder("我已阅读并同意")
        spannableStringBuilder.append(SpanUtils.makeSpan("《活动规则》", UrlClickableSpan(REWARD_AGREEMENT_URL, color, "活动规则", false)))
        return spannableStringBuilder
    }
}
