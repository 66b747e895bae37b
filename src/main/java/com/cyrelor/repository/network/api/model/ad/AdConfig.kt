/*
 * Holds ad placement ids and switches that Gson fills from the JSON keys, and derives two on/off
 * checks from them.
 */
package com.cyrelor.repository.network.api.model.ad

import com.google.gson.annotations.SerializedName

/**
 * Every id is nullable, so a missing key leaves it null; the ad switch counts as on only when it
 * equals 1, so null or any other number means off.
 */
data class AdConfig(
    @SerializedName("adv_app_id")
    val appId: String?,
    @SerializedName("adv_open")
    val splashAdId: String?,
    @SerializedName("adv_banner")
    val bannerAdId: String?,
    @SerializedName("adv_home_recommend")
    val homeFeedAdId: String?,
    @SerializedName("adv_recommend_recommend")
    val recommendFeedAdId: String?,
    @SerializedName("adv_watch_before")
    val videoAdId: String?,
    @SerializedName("adv_incentive")
    val drawerAdId: String?,

    @SerializedName("adv_cha")
    val homeInterstitialAdId: String?,

    @SerializedName("cha_android_adv_switch")
    val homeInterstitialSwitch: Boolean,

    @SerializedName("adv_short_video_list")
    val videoListFeedAdId: String?,

    @SerializedName("switch")
    val adSwitch: Int?
){
    //是否开启广告
    fun adOpen(): Boolean = 1 == adSwitch

    /**
     * True only when the switch is set and an id is present, so a null or empty id keeps the
     * interstitial off even with the switch on.
     */
    fun homeInterstitialOpen() = homeInterstitialSwitch && !homeInterstitialAdId.isNullOrEmpty()
}
