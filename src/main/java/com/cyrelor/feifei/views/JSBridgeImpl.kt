package com.cyrelor.feifei.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.widget.Toast

/**
 * The object that H5 pages reach as window.AndroidJSBridge (see FeifeiWebView.attachJSBridge).
 * WebView calls these methods on its own JavaBridge thread, so each one hands its work to the
 * main thread before it touches the host.
 */
class JSBridgeImpl(
    private val context: Context,
    private val onNavigate: (page: String, params: String?) -> Unit,
    private val onClose: () -> Unit
) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** page is a NativeRoutes page name; params is the page's JSON parameters, e.g. {"url":"..."}. */
    @JavascriptInterface
    fun navigate(page: String, params: String?) {
        mainHandler.post { onNavigate(page, params) }
    }

    @JavascriptInterface
    fun close() {
        mainHandler.post { onClose() }
    }

    @JavascriptInterface
    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        mainHandler.post { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    }
}
