/*
 * Hosts the sign-in H5 page in a WebView that is built at runtime and placed in the container
 * layout. onCreate caches a token, builds the WebView and the JSBridge, attaches the bridge, and
 * then calls loadPage. loadPage sets the clients, injects device headers and loads either a
 * bundled asset or the remote page. The page can ask to navigate or close in two ways: through the
 * JSBridge callbacks, or through console messages prefixed "[JSBridge]" or "[Android]" that are
 * parsed here. Both paths end in handleNavigation or finish.
 */
package com.cyrelor.feifei.ui.sign

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Toast

import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient as BaseWebViewClient

import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityH5ContainerBinding
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.FeifeiBrowserActivity
import com.cyrelor.feifei.ui.main.MainActivity
import com.cyrelor.feifei.ui.wallet.WalletActivity
import com.cyrelor.feifei.utils.H5UrlConfig
import com.cyrelor.feifei.views.FeifeiWebView
import com.cyrelor.feifei.views.JSBridgeImpl
import com.cyrelor.feifei.views.WebViewInjector

import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * 签到 H5 页面容器
 * 
 * 功能：
 * - 加载签到 H5 页面
 * - 注入 JSBridge 支持页面跳转与关闭
 * - 注入设备标识请求头
 * 
 * 支持的 JSBridge 方法：
 * - navigate: 页面跳转
 * - close: 关闭页面
 */
class SignH5Activity : BaseActivity() {

    companion object {
        /**
         * Starts the activity with no extras, so use_local_basic reads as false and loadPage loads
         * the remote page.
         */
        fun start(context: Context) {
            val intent = Intent(context, SignH5Activity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned first in onCreate; initWebView, initCloseButton and onDestroy all read it.
     */
    private lateinit var binding: ActivityH5ContainerBinding
    /**
     * Koin resolves this lazily on first access, and only the Wallet route uses it.
     */
    private val guestHelper: GuestHelper by inject()
    private lateinit var webView: FeifeiWebView
    /**
     * Created in initJSBridge; every attachJSBridge call needs it to exist, so initJSBridge must
     * run before attachJSBridge and loadPage.
     */
    private lateinit var jsBridge: JSBridgeImpl
    /** 预缓存的 Token，供 WebViewClient 回调中使用 */
    private var preloadedToken: String = ""

    /**
     * 附加 JSBridge 到已初始化的 WebView
     */
    private fun attachJSBridge() {
        // Needs both webView and jsBridge initialized, which onCreate does by calling initWebView
        // and initJSBridge first.
        webView.attachJSBridge(jsBridge)
    }

    /**
     * 处理 Console Log 中的 JSBridge 标记日志
     */
    private fun handleConsoleLogJSBridge(message: String) {
        // The branches are checked in order and only the first match runs. A message containing
        // both "Message:" and "close called" therefore shows a toast and does not close.
        when {
            // H5 JavaScript 日志
            message.contains("Message:") && !message.contains("Request:") -> {
                // The test looks for "Message:" but this cuts after "Message: ". If the space is
                // missing, substringAfter returns the whole message, so the whole line is toasted.
                // A literal "undefined" or an empty text shows nothing.
                val logMessage = message.substringAfter("Message: ").trim()
                if (logMessage.isNotEmpty() && logMessage != "undefined") {
                    Toast.makeText(this, logMessage, Toast.LENGTH_SHORT).show()
                }
            }
            
            // 关闭与导航触发日志
            message.contains("close called") -> {
                finish()
            }
            
            message.contains("navigate called") -> {
                try {
                    // For "[JSBridge] navigate called, page: Web, params: {"url":"u"}" this gives
                    // page "Web" and paramsPart {"url":"u"}. If "page: " is absent, page becomes
                    // the text before the first comma and falls to the unknown-route log.
                    val page = message.substringAfter("page: ").substringBefore(",").trim()
                    val paramsPart = message.substringAfter("params: ").trim()
                    handleNavigation(page, paramsPart)
                } catch (e: Exception) {
                    Log.e("SignH5", "解析导航参数失败: ${e.message}")
                }
            }
        }
    }

    /**
     * 处理页面跳转逻辑
     * @param paramsString JSON 格式的参数字符串
     */
    private fun handleNavigation(page: String, paramsString: String?) {
        // Route names are matched case-sensitively; anything else is only logged.
        when (page) {
            "Main" -> {
                val intent = Intent(this, MainActivity::class.java)
                
                val tabTypeKey = "extra_tab_type"
                // This default stays when params are null, empty, the text "null", invalid JSON,
                // or lack tabType.
                var tabValue = "short_video"
                
                if (!paramsString.isNullOrEmpty() && paramsString != "null") {
                    // Invalid JSON is ignored silently, so MainActivity still opens, using the
                    // default tab.
                    try {
                        val jsonObject = JSONObject(paramsString)
                        tabValue = jsonObject.optString("tabType", "short_video")
                    } catch (e: Exception) {
                    }
                }
                
                intent.putExtra(tabTypeKey, tabValue)
                startActivity(intent)
            }
            "Web" -> {
                // A null, empty or "null" params value logs the same warning and opens nothing.
                paramsString?.let { params ->
                    if (params != "null" && params.isNotEmpty()) {
                        try {
                            val jsonObject = JSONObject(params)
                            val url = jsonObject.optString("url")
                            val title = jsonObject.optString("title")
                            
                            if (url.isNotEmpty()) {
                                // An empty or missing title is passed as null.
                                FeifeiBrowserActivity.launch(this, url, title.ifEmpty { null })
                            } else {
                                Log.w("SignH5", "Web 路由缺少 URL 参数")
                            }
                        } catch (e: Exception) {
                            Log.e("SignH5", "解析 Web 参数失败: ${e.message}")
                        }
                    } else {
                        Log.w("SignH5", "Web 路由参数为空")
                    }
                } ?: Log.w("SignH5", "Web 路由参数为空")
            }
            "Wallet" -> {
                // WalletActivity is started only from the callback given to
                // guestHelper.checkLogin.
                guestHelper.checkLogin(this) {
                    WalletActivity.start(this)
                }
            }
            else -> {
                Log.w("SignH5", "未知的路由页面: $page")
            }
        }
    }

    /**
     * 初始化右上角关闭按钮（ic_sign_close）
     */
    private fun initCloseButton() {
        val closeBtn = ImageButton(this).apply {
            setImageResource(R.drawable.ic_sign_close)
            setBackgroundResource(0)
            // The size is 34 dp converted to pixels: on a density of 3.0 this is 102 px square.
            val btnSize = (34 * resources.displayMetrics.density).toInt()
            layoutParams = ViewGroup.LayoutParams(btnSize, btnSize)
            setOnClickListener { finish() }
        }

        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // 30 dp gap from the top and the end edge; END places it on the left in right-to-left
            // layouts.
            val margin = (30 * resources.displayMetrics.density).toInt()
            setMargins(0, margin, margin, 0)
            gravity = Gravity.TOP or Gravity.END
        }

        binding.root.addView(closeBtn, lp)
    }

    /**
     * 初始化 JSBridge
     */
    private fun initJSBridge() {
        // These callbacks share handleNavigation and finish with the console-message path, so both
        // routes behave alike.
        jsBridge = JSBridgeImpl(
            context = this,
            onNavigate = { page, params ->
                handleNavigation(page, params)
            },
            onClose = {
                finish()
            }
        )
    }

    private fun initWebView() {
        // The WebView is created in code rather than inflated, then added to webViewContainer,
        // which onDestroy later removes it from.
        webView = FeifeiWebView(this)
        webView.settings.apply {
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
        }
        // 将 WebView 添加到容器中
        binding.webViewContainer.addView(webView)
    }

    /**
     * 注入控制台日志监控
     */
    private fun injectConsoleLogMonitor() {
        // The script rewraps console.log, console.error and console.warn. Log lines already
        // starting with "[JSBridge]" or "[Android]" pass through unchanged, so onConsoleMessage
        // still sees the prefix. Other log lines get "[H5-Log]" as their first argument, and
        // errors and warnings get "[H5-Error]" or "[H5-Warn]". Because of this, those lines never
        // reach handleConsoleLogJSBridge.
        webView.evaluateJavascript("""
            (function() {
                // 增强 console.log，添加更多上下文信息
                const originalLog = console.log;
                const originalError = console.error;
                const originalWarn = console.warn;

                console.log = function() {
                    const args = Array.prototype.slice.call(arguments);
                    const message = args.map(arg => {
                        if (typeof arg === 'object') {
                            try {
                                return JSON.stringify(arg);
                            } catch (e) {
                                return String(arg);
                            }
                        }
                        return String(arg);
                    }).join(' ');

                    originalLog.apply(console, /^\[(JSBridge|Android)\]/.test(message) ? args : ['[H5-Log]', ...args]);
                };

                console.error = function() {
                    const args = Array.prototype.slice.call(arguments);
                    originalError.apply(console, ['[H5-Error]', ...args]);
                };

                console.warn = function() {
                    const args = Array.prototype.slice.call(arguments);
                    originalWarn.apply(console, ['[H5-Warn]', ...args]);
                };

                // 捕获未处理的错误
                window.addEventListener('error', function(e) {
                    console.error('[Uncaught Error]', e.message, e.filename, e.lineno);
                });

                window.addEventListener('unhandledrejection', function(e) {
                    console.error('[Unhandled Promise Rejection]', e.reason);
                });
            })();
        """.trimIndent(), null)
        Log.d("SignH5", "已注入 console.log 监听器")
    }

    /**
     * Order matters here: clients and bridge are set, then headers are injected, and loadUrl runs
     * last, so the first load already has them.
     */
    private fun loadPage() {
        // Token 已在 onCreate 中通过 WebViewInjector.preloadToken() 预缓存

        // 设置 WebViewClient（在 WebView 创建后立即设置）
        webView.webViewClient = object : BaseWebViewClient(false, false) {
            // Headers are re-injected at each page start using preloadedToken. That token is read
            // once in onCreate and is not refreshed while the activity lives.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // 页面开始加载时重新注入请求头（使用预缓存的 Token）
                WebViewInjector.injectDeviceHeaders(this@SignH5Activity, webView, preloadedToken, "SignH5")
            }

            // The bridge is re-attached and the console script re-run after every finished page,
            // including redirects and in-page navigations that reach this callback.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // 重新注入 JSBridge（确保 JSBridge 在页面加载后可用）
                webView.attachJSBridge(jsBridge)
                
                // 注入控制台日志监控
                injectConsoleLogMonitor()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // Only the error is logged; no fallback page is loaded.
                Log.e("SignH5", "H5 加载失败: ${error.description}")
            }
        }

        // 设置 WebChromeClient 捕获控制台日志
        webView.webChromeClient = object : WebChromeClient() {
            // Every message goes to logcat with its source and line. Returning true marks it
            // handled, so WebView does not log it again itself.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                val message = consoleMessage.message()
                val source = consoleMessage.sourceId()
                val lineNumber = consoleMessage.lineNumber()

                // 1. 打印到 logcat
                Log.d("SignH5-Console", "[$source:$lineNumber] $message")

                // 2. 处理 JSBridge 相关日志
                if (message.startsWith("[JSBridge]") || message.startsWith("[Android]")) {
                    handleConsoleLogJSBridge(message)
                }

                return true
            }
        }

        // 在设置 URL 之前注入 JSBridge 到 WebView 上下文中
        webView.attachJSBridge(jsBridge)

        // 注入设备标识请求头（使用预缓存的 Token）
        WebViewInjector.injectDeviceHeaders(this, webView, preloadedToken, "SignH5")

        // H5 基础地址（默认线上地址，支持 use_local_basic 参数降级到本地）
        val useLocalBasic = intent.getBooleanExtra("use_local_basic", false)
        // The use_local_basic extra selects the bundled test page. start() never sets it, so that
        // path needs a caller that adds the extra.
        val h5Url = if (useLocalBasic) {
            "file:///android_asset/h5/sign-test.html"
        } else {
            "${H5UrlConfig.H5_BASE_URL}/index.html?type=sign"
        }
        webView.loadUrl(h5Url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content is set before anything reads binding.
        binding = ActivityH5ContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 隐藏 Activity 自带的 topBar
        binding.topBar.visibility = View.GONE

        // 缓存当前 Token 到内存，供 WebViewClient 等 UI 线程回调使用
        preloadedToken = WebViewInjector.preloadToken()

        // 初始化 WebView 和 JSBridge
        initWebView()
        // The WebView must exist before the bridge is attached, and both must exist before
        // loadPage.
        initJSBridge()

        // 附加 JSBridge
        attachJSBridge()

        // 加载页面
        loadPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理 WebView
        if (::webView.isInitialized) {
            binding.webViewContainer.removeView(webView)
            webView.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
