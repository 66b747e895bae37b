package com.cyrelor.feifei

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig

/**
 * 穿山甲 SDK 不获取 OAID 的隐私配置
 */
internal class NoOaidMediationPrivacyConfig : MediationPrivacyConfig() {
    /**
     * Returns false so the mediation SDK never reads OAID itself.
     */
    override fun isCanUseOaid(): Boolean = false
}
