/*
 * Sets up a WebView for app pages: the constructor enables JavaScript, zoom and DOM storage, turns
 * off caching and file-URL cross access, and adds an app token to the User-Agent. attachJSBridge
 * exposes a native object to page scripts, and exec runs script in the current page.
 */
package com.cyrelor.feifei.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import com.qmuiteam.qmui.util.QMUIPackageHelper as AppUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper as ScreenUtils

@SuppressLint("SetJavaScriptEnabled")
class FeifeiWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Holds the last bridge passed to attachJSBridge.
     */
    private var jsBridge: JSBridgeImpl? = null

    init {
        // 配置 WebView 设置
        val webSettings: WebSettings = this.getSettings()
        webSettings.setJavaScriptEnabled(true) // 启用 JavaScript
        webSettings.setSupportZoom(true) // 支持缩放
        webSettings.setBuiltInZoomControls(true) // 显示缩放控件
        webSettings.setDefaultTextEncodingName("UTF-8"); //设置默认字符编码
        webSettings.setUseWideViewPort(true); //打开页面时, 自适应屏幕
        webSettings.setLoadWithOverviewMode(true); //打开页面时, 自适应屏幕
        webSettings.setDomStorageEnabled(true)//本地储存
        // Pages are always loaded from the network, never from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setTextZoom(100)
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 针对不同版本进行特定设置
        if (Build.VERSION.SDK_INT >= 16) {
            // Scripts in file URLs cannot read other files or other origins.
            webSettings.setAllowFileAccessFromFileURLs(false)
            webSettings.setAllowUniversalAccessFromFileURLs(false)
        }
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 获取 Android 版本
        val androidVersion = Build.VERSION.SDK_INT
        // 获取屏幕尺寸
        val screenSize = "${ScreenUtils.getScreenWidth(context)}x${ScreenUtils.getScreenHeight(context)}"
        // 自定义 User-Agent
        val customUserAgent = "Feifei/${AppUtils.getAppVersion(context)} (Android; $androidVersion; Screen/${screenSize}; Scale/${ScreenUtils.getDensity(context)})"
        // 获取当前的 User-Agent
        val defaultUserAgent: String = this.getSettings().getUserAgentString()

        // 将自定义 User-Agent 添加到默认 User-Agent 后面
        if (!defaultUserAgent.contains(customUserAgent)) {
            this.getSettings().setUserAgentString("$defaultUserAgent $customUserAgent")
        }
    }

    fun attachJSBridge(bridgeImpl: JSBridgeImpl) {
        jsBridge = bridgeImpl
        // Page JavaScript sees the bridge as the global AndroidJSBridge, but only after the next
        // page load.
        this.addJavascriptInterface(bridgeImpl, "AndroidJSBridge")
    }

    fun exec(jsCode: String) {
        // With a null callback, the script's result is discarded.
        evaluateJavascript(jsCode, null)
    }
}
