/*
 * Holds the splash ad switches and ad id, with every field off or null by default.
 */
package com.cyrelor.feifei.ad

data class SplashAdInfo(
    val adOpen: Boolean = false,
    val adInit: Boolean = false,
    val privacyAgree: Boolean = false,
    val splashAdId: String? = null,
)
