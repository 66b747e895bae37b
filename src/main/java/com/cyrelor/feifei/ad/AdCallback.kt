/*
 * Receives the load, show, click, close and reward events of one ad; only onLoadSuccess and
 * onAdComplete must be implemented, and the rest log or do nothing by default.
 */
package com.cyrelor.feifei.ad

import com.cyrelor.utils.LOG

interface AdCallback {

    fun onLoadError(code: Int, message: String?) {
        LOG.d("FeifeiAd", "AdCallback onError code $code, message $message")
    }

    fun onLoadSuccess(ad: Ad)

    fun onAdShow(ad: Ad) {
        LOG.d("FeifeiAd", "AdCallback onAdClicked ")
    }

    fun onAdClicked(ad: Ad) {
        LOG.d("FeifeiAd", "AdCallback onAdClicked ")
    }

    fun onAdShowFail(code: Int, message: String?) {
        LOG.d("FeifeiAd", "AdCallback onAdShowFail code $code, message $message")
    }

    fun onAdComplete(ad: Ad)

    fun onAdDisliked(ad: Ad) {

    }

    fun onReward() {

    }

    fun onInvalidReward() {

    }
}
