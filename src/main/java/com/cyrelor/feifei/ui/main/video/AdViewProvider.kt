package com.cyrelor.feifei.ui.main.video

import android.view.View
import com.cyrelor.feifei.ad.DrawerInfoAd

/**
 * 广告 View 和实例提供者接口（ViewModel → ViewHolder）
 */
interface AdViewProvider {
    /**
     * 获取广告的AdView（旧架构兼容，用于已缓存的广告）
     */
    fun getAdView(position: Int): View?

    /**
     * 获取广告实例（新架构，优先使用此方式显示）
     */
    fun getAdInstance(position: Int): DrawerInfoAd?

    /**
     * 是否加载失败
     */
    fun isAdFailed(position: Int): Boolean = false

    /**
     * 触发广告加载
     *
     * @param position 广告位置
     * @param adId 广告平台ID
     */
    fun loadAdIfNeeded(position: Int, adId: String) {}
}
