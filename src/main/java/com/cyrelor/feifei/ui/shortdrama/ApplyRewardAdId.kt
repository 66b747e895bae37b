/*
 * Stores the latest reward ad id on the activity, turning null into an empty string.
 */
package com.cyrelor.feifei.ui.shortdrama

internal fun SwipePlayerActivity.applyRewardAdId(adId: String?) {
    rewardAdId = adId ?: ""
}
