/*
 * Builds JavaScript and runs it in a WebView to publish a user token, device id, channel id and
 * version fields on window.__DEVICE_HEADERS__, and sets window.__DEVICE_HEADERS_READY__. A second
 * script logs which bridge-like objects the page exposes. preloadToken reads the token
 * synchronously from the injected user data source, and callers can pass that string as the token
 * argument of injectDeviceHeaders. Both data sources are resolved by Koin lazily on first access,
 * so Koin must be started before preloadToken runs.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.util.Log
import android.webkit.WebView

import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.utils.ChannelUtils
import com.cyrelor.utils.DeviceUtils

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * WebView 设备信息注入器
 * 
 * 职责：
 * 1. 注入设备请求头到 H5 页面（在 loadUrl 之前执行）
 * 2. 预加载 Token
 * 
 * 设计要点：
 * - Token 使用 runBlocking 同步加载
 * - 使用 evaluateJavascript 注入设备头信息
 */
object WebViewInjector : KoinComponent {

    private val appDataSource: AppDataSource by inject()

    // Token 数据源 - 用于同步获取 Token
    private val currentUserDataSource: CurrentUserDataSource by inject()
    
    /**
     * 注入设备信息到 H5 页面
     *
     * ✅ 重要：必须在 webView.loadUrl() 之前调用此方法！
     *
     * @param context Context 对象
     * @param webView 目标 WebView 对象
     * @param token 用户 Token
     * @param tag 日志标签，用于区分不同调用场景（默认为 "WebViewInjector"）
     */
    fun injectDeviceHeaders(
        context: Context, 
        webView: WebView, 
        token: String,
        tag: String = "WebViewInjector"
    ) {
        val deviceId = DeviceUtils.safeGetAndroidId(context)
        val channelId = ChannelUtils.getChannelId(context)

        // 转义单引号和反斜杠，防止 JS 注入
        val escapedToken = token
            .replace("\\", "\\\\")
            .replace("'", "\\'")

        // The escaping above replaces backslashes before quotes, so the backslash added in front
        // of a quote is not doubled again: a'b\c becomes a\'b\\c, which stays inside the
        // single-quoted JS string literal.
        Log.d(tag, "========== 开始注入设备信息 ==========")
        // Only the length is logged, so the token value itself never reaches the log.
        Log.d(tag, "Token 长度: ${token.length}")
        Log.d(tag, "Device ID: $deviceId")
        Log.d(tag, "Channel ID: $channelId")

        // The version fields are fixed literals here. The script wraps versionId in quotes, so the
        // page receives the string '1' rather than the number 1.
        val version = "1.0.0"
        val versionId = 1

        Log.d(tag, "App Version: $version")
        Log.d(tag, "Version Code: $versionId")

        // ✅ 关键！在页面加载之前注入设备信息
        val injectScript = """
            // 设备信息注入（在 loadUrl 之前执行）
            window.__DEVICE_HEADERS__ = {
                token: '$escapedToken',
                oaid: '',
                ostype: '2',
                deviceid: '$deviceId',
                appversionname: '$version',
                versionid: '$versionId',
                channelid: '${channelId}'
            };

            // 标记：设备信息已就绪
            window.__DEVICE_HEADERS_READY__ = true;

            console.log('[Android] ✅ 设备信息已注入（loadUrl 之前）');
            console.log('[Android] Token 长度:', window.__DEVICE_HEADERS__.token.length);
        """.trimIndent()

        // ✅ 在页面加载之前执行注入
        webView.evaluateJavascript(injectScript, null)

        // evaluateJavascript runs the script asynchronously and the null callback discards its
        // result, so this log records only that the script was submitted, not that it has run.
        Log.d(tag, "✅ 设备信息已注入到 H5 页面（loadUrl 之前）")
        Log.d(tag, "========== 注入完成 ==========")
    }
    
    /**
     * 预加载 Token，便于调用者在注入前使用
     * 
     * @return 用户 Token，加载失败或不存在时返回空字符串
     */
    fun preloadToken(): String {
        return try {
            // Blocks the calling thread until the token flow emits its first value. If the flow
            // completes without emitting, firstOrNull yields null and the token becomes an empty
            // string.
            val token = runBlocking {
                currentUserDataSource.getToken().firstOrNull() ?: ""
            }
            Log.d("WebViewInjector", "Token 预加载成功，长度: ${token.length}")
            token
        } catch (e: Exception) {
            // Any exception from the data source or the flow is logged and turned into an empty
            // string, so callers see a failure the same way as a missing token.
            Log.e("WebViewInjector", "Token 预加载失败", e)
            ""
        }
    }
    
    /**
     * 验证 JSBridge 是否注入成功
     */
    fun verifyJSBridge(webView: WebView) {
        // The IIFE keeps the loop variable local to the script. It logs window keys containing
        // Bridge, JS or Android, and if AndroidJSBridge exists it makes one live showToast call as
        // a test.
        val verifyScript = """
            (function() {
                console.log('[Android Debug] ========== JSBridge 验证 ==========');
                console.log('[Android Debug] window.AndroidJSBridge:', window.AndroidJSBridge);

                // 打印所有 window 对象的属性
                console.log('[Android Debug] Window 对象上的所有属性:');
                for (var key in window) {
                    if (key.indexOf('Bridge') > -1 || key.indexOf('JS') > -1 || key.indexOf('Android') > -1) {
                        console.log('[Android Debug]   -', key, ':', typeof window[key]);
                    }
                }

                if (window.AndroidJSBridge) {
                    console.log('[Android Debug] AndroidJSBridge.showToast:', typeof window.AndroidJSBridge.showToast);
                    console.log('[Android Debug] AndroidJSBridge.close:', typeof window.AndroidJSBridge.close);
                    console.log('[Android Debug] AndroidJSBridge.navigate:', typeof window.AndroidJSBridge.navigate);

                    // 尝试调用测试方法
                    try {
                        console.log('[Android Debug] 尝试调用 AndroidJSBridge.showToast()...');
                        window.AndroidJSBridge.showToast('JSBridge 测试成功！');
                        console.log('[Android Debug] ✅ JSBridge 调用成功！');
                    } catch (e) {
                        console.error('[Android Debug] ❌ JSBridge 调用失败:', e);
                    }
                } else {
                    console.error('[Android Debug] ❌ JSBridge 注入失败！window.AndroidJSBridge 不存在');
                }
                console.log('[Android Debug] ========== 验证完成 ==========');
            })();
        """.trimIndent()
        
        webView.evaluateJavascript(verifyScript, null)
    }
}
