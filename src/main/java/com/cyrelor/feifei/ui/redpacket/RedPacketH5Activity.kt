/*
 * Hosts the red-packet H5 page in a FeifeiWebView and turns requests from that page into native
 * actions. onCreate inflates the layout, preloads a token, builds the WebView, attaches a
 * JSBridgeImpl, and then calls loadPage, which installs the clients and picks a bundled test page
 * or the online URL from Intent extras. The page reaches native code in two ways: JSBridge
 * callbacks, and console messages starting with [JSBridge] or [Android] from pages that pass
 * isH5Page. handleConsoleLogJSBridge parses those messages into a toast, a close, a navigation or
 * a scenario injection. Both ways lead to the same handleNavigation, and preloadedToken is reused
 * for the request headers on every page start.
 */
package com.cyrelor.feifei.ui.redpacket

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Toast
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
import unnamed.RedPacketMockScenarios
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient as BaseWebViewClient

/**
 * 红包 H5 容器页面
 */
class RedPacketH5Activity : BaseActivity() {

    /**
     * Inflated first in onCreate; every other setup step reads views through it.
     */
    private lateinit var binding: ActivityH5ContainerBinding
    /**
     * Created in initWebView. onDestroy checks isInitialized before touching it, so an early
     * failure in onCreate does not throw there.
     */
    private lateinit var webView: FeifeiWebView
    /**
     * Resolved lazily through Koin and used only by the Wallet route to gate on login.
     */
    private val guestHelper: GuestHelper by inject<GuestHelper>()
    /**
     * Built once and attached twice: before the first load and again in every onPageFinished.
     */
    private lateinit var jsBridge: JSBridgeImpl

    // 预加载的 token
    private var preloadedToken: String = ""

    // 是否注入测试数据
    private var injectMockData: Boolean = false

    companion object {
        /**
         * Starts the screen with no extras, so every local-test flag in loadPage is false and the
         * online page loads.
         */
        fun start(context: Context) {
            val intent = Intent(context, RedPacketH5Activity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityH5ContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initTopBar()

        // 1. 先预加载 token
        preloadedToken = WebViewInjector.preloadToken()

        // 2. 创建 WebView 容器
        initWebView()

        // 3. 初始化 JSBridge
        initJSBridge()
        // initWebView must run before this, because attaching uses the lateinit webView. The
        // bridge is attached before loadPage so it is present during the first load.
        attachJSBridge()

        // 4. 加载页面（onPageFinished 会再次注入 JSBridge）
        loadPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // removeView detaches the WebView from the container added in initWebView before destroy
        // releases it.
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

    // ===== 初始化 =====

    private fun initTopBar() {
        binding.topBar.setTitle("红包活动")
        // The back button finishes the activity; it does not step back through WebView history.
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
    }

    private fun initWebView() {
        // Zoom is disabled, the wide viewport plus overview mode fit the page to the screen width,
        // and textZoom is fixed at 100 percent.
        webView = FeifeiWebView(this).apply {
            settings.apply {
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
                useWideViewPort = true
                loadWithOverviewMode = true
                textZoom = 100
            }
        }
        binding.webViewContainer.addView(webView)
    }

    private fun initJSBridge() {
        // The first lambda sends bridge navigation into handleNavigation, and the second closes
        // the screen, matching the console "close called" path.
        jsBridge = JSBridgeImpl(
            this,
            { page, params -> handleNavigation(page, params) },
            { finish() }
        )
    }

    private fun attachJSBridge() {
        webView.attachJSBridge(jsBridge)
    }

    /**
     * Wraps log, error and warn so page output gets an [H5-Log], [H5-Error] or [H5-Warn] tag. Logs
     * whose text already starts with [JSBridge] or [Android] pass through untagged, so
     * onConsoleMessage still sees that prefix at the start. Tagging them would make its startsWith
     * check fail.
     */
    private fun injectConsoleLogMonitor() {
        // 增强的 console.log 监听，包含上下文信息
        val monitorScript = """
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
        """.trimIndent()

        // Runs from onPageFinished because each new document starts a fresh JavaScript context, so
        // the wrappers have to be installed again. The result callback is null, so the script's
        // return value is ignored.
        webView.evaluateJavascript(monitorScript, null)
        Log.d("RedPacketH5", "已注入 console.log 监听器")
    }

    private fun loadPage() {
        // 通过 Intent 获取页面配置参数
        val useLocalMock = intent.getBooleanExtra("use_local_mock", false)
        // Each flag defaults to false when the extra is missing, which selects the online page.
        val useLocalBasic = intent.getBooleanExtra("use_local_basic", false)
        val useLocalData = intent.getBooleanExtra("use_local_data", false)
        injectMockData = intent.getBooleanExtra("inject_mock_data", false)

        // 设置 WebViewClient 注入请求头 + 处理页面加载完成事件
        webView.webViewClient = object : BaseWebViewClient(false, false) {
            // onPageStarted：只注入请求头，不注入 JSBridge
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Headers are injected again at every page start, including redirects and in-page
                // navigations, always with the token preloaded in onCreate.
                WebViewInjector.injectDeviceHeaders(
                    this@RedPacketH5Activity,
                    webView,
                    preloadedToken,
                    "RedPacketH5"
                )
            }

            // onPageFinished：注入 JSBridge
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Re-attaches the bridge after each load so the newly loaded document sees it.
                webView.attachJSBridge(jsBridge)

                // 注入 console.log 监听
                injectConsoleLogMonitor()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // Only logs the error; the WebView is left showing whatever the load produced.
                Log.e("RedPacketH5", "H5 加载失败: ${error.description}")
            }
        }

        // 设置 WebChromeClient 以捕获 console.log
        webView.webChromeClient = object : WebChromeClient() {
            // Each console line is logged with its source and line number. Returning true marks
            // the message as handled by this client.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                val message = consoleMessage.message()
                Log.d(
                    "RedPacketH5-Console",
                    "[${consoleMessage.sourceId()}:${consoleMessage.lineNumber()}] $message"
                )

                // 检测是否是 JSBridge 调用（[Android] 或 [JSBridge] 开头）
                if ((message.startsWith("[JSBridge]") || message.startsWith("[Android]")) &&
                    isH5Page(webView.url)
                ) {
                    // Only pages from the configured base URL or the bundled h5 asset folder reach
                    // this parser; other pages' prefixed logs are just logged.
                    handleConsoleLogJSBridge(message)
                }
                return true // 拦截消息
            }
        }


        // 注入设备请求头
        WebViewInjector.injectDeviceHeaders(
            this@RedPacketH5Activity,
            webView,
            preloadedToken,
            "RedPacketH5"
        )

        // 支持本地测试页面与线上版本（默认）
        val url = when {
            // The first true flag wins. For example, with use_local_mock and use_local_data both
            // true, the data test page loads.
            useLocalData -> "file:///android_asset/h5/redpacket-data-test.html"  // 数据注入测试版本
            useLocalMock -> "file:///android_asset/h5/redpacket-mock-test.html"  // mock 完整版
            useLocalBasic -> "file:///android_asset/h5/redpacket-test.html"      // basic 版本
            else -> "${H5UrlConfig.H5_BASE_URL}/index.html?type=red-packet"      // 线上版本
        }
        webView.loadUrl(url)
    }

    /**
     * 当前页面是否为红包 H5 页面（线上版本或本地测试页面）
     */
    private fun isH5Page(url: String?): Boolean {
        // A null or empty URL counts as not being the H5 page.
        if (url.isNullOrEmpty()) return false
        val baseUrl = H5UrlConfig.H5_BASE_URL.trimEnd('/')
        return url.startsWith("$baseUrl/") || url.startsWith("file:///android_asset/h5/")
    }

    /**
     * 处理从 H5 console.log 捕获的 JSBridge 调用
     */
    private fun handleConsoleLogJSBridge(message: String) {
        // Branches are tested in order, and the first match wins. A line containing both
        // "Message:" and "close called" therefore shows a toast and does not close the screen.
        when {
            // H5 调用 Android 通知：[Android] ... Message: xxx
            message.contains("Message:") && !message.contains("Request:") -> {
                // Example: "[Android] Message: hi" shows "hi". If "Message: " with the space is
                // missing, substringAfter returns the whole line, so the full line is shown.
                val msg = message.substringAfter("Message: ").trim()
                if (msg.isNotEmpty() && msg != "undefined") {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                }
            }

            // 关闭页面：... close called ...
            message.contains("close called") -> {
                finish()
            }

            // H5 页面跳转：... navigate called ... page: xxx, params: xxx
            message.contains("navigate called") -> {
                try {
                    // Example: "navigate called page: Web, params: {"url":"u"}" gives page "Web"
                    // and params {"url":"u"}. Params take everything after "params: ", so commas
                    // inside the JSON survive. The page stops at the first comma.
                    val page = message.substringAfter("page: ")
                        .substringBefore(",").trim()
                    val params = message.substringAfter("params: ")
                        .trim()

                    handleNavigation(page, params)
                } catch (e: Exception) {
                    Log.e("RedPacketH5", "解析导航参数失败: ${e.message}")
                }
            }

            // 请求注入场景数据：[Android] 请注入场景 1.1 数据
            message.contains("[Android]") && message.contains("请注入场景") -> {
                try {
                    // Example: "[Android] 请注入场景 1.1 数据" gives "1.1". An unknown id is logged and
                    // ignored by injectScenarioData.
                    val scenarioId = message.substringAfter("请注入场景").substringBefore("数据").trim()
                    injectScenarioData(scenarioId)
                } catch (e: Exception) {
                    Log.e("RedPacketH5", "解析场景编号失败: ${e.message}")
                }
            }
        }
    }

    /**
     * 处理页面跳转
     */
    private fun handleNavigation(page: String, params: String?) {
        // Names are matched exactly and are case-sensitive; anything else is only logged.
        when (page) {
            "Wallet" -> {
                // WalletActivity is started from the callback passed to checkLogin, so whether it
                // opens depends on checkLogin.
                guestHelper.checkLogin(this) {
                    WalletActivity.start(this@RedPacketH5Activity)
                }
            }

            "Web" -> {
                // 解析参数中的 url 和 title
                if (params != null && params != "null" && params.isNotEmpty()) {
                    try {
                        val jsonObj = JSONObject(params)
                        val webUrl = jsonObj.optString("url")
                        val title = jsonObj.optString("title")

                        if (webUrl.isNotEmpty()) {
                            // An empty title becomes null before it is passed to the browser.
                            FeifeiBrowserActivity.launch(this, webUrl, title.ifEmpty { null })
                        } else {
                            Log.w("RedPacketH5", "Web 路由缺少 URL 参数")
                        }
                    } catch (e: Exception) {
                        Log.e("RedPacketH5", "解析 Web 参数失败: ${e.message}")
                    }
                } else {
                    Log.w("RedPacketH5", "Web 路由参数为空")
                }
            }

            "Main" -> {
                // 跳转到主页面
                val mainIntent = Intent(
                    this,
                    MainActivity::class.java
                )

                // 根据 params 中的 tabType 切换到对应的 Tab
                val tabType = if (params != null && params != "null" && params.isNotEmpty()) {
                    // tabType falls back to "short_video" when params are missing, are "null", are
                    // not valid JSON, or have no tabType key.
                    try {
                        val jsonObj = JSONObject(params)
                        jsonObj.optString("tabType", "short_video")
                    } catch (e: Exception) {
                        "short_video"
                    }
                } else {
                    "short_video"
                }

                // 通过 extra_tab_type 传递 Tab 类型
                mainIntent.putExtra("extra_tab_type", tabType)

                // This screen stays on the back stack under MainActivity.
                startActivity(mainIntent)
            }

            else -> {
                // 未知路由
                Log.w("RedPacketH5", "未知的路由页面: $page")
            }
        }
    }

    // ===== 场景测试 =====

    /**
     * 注入场景数据 - 复用 RedPacketMockScenarios
     */
    private fun injectScenarioData(scenarioId: String) {
        // Each factory result is destructured into a name and exchange info. An unknown id returns
        // early, so nothing is injected.
        val (name, exchangeInfo) = when (scenarioId) {
            "1.1" -> RedPacketMockScenarios.createScenario1_1()
            "1.2" -> RedPacketMockScenarios.createScenario1_2()
            "1.3" -> RedPacketMockScenarios.createScenario1_3()
            "2.1" -> RedPacketMockScenarios.createScenario2_1()
            "2.2" -> RedPacketMockScenarios.createScenario2_2()
            "3.1" -> RedPacketMockScenarios.createScenario3_1()
            "3.2" -> RedPacketMockScenarios.createScenario3_2()
            else -> {
                Log.w("RedPacketH5", "未知场景: $scenarioId")
                return
            }
        }

        // 使用场景化方式注入数据
        RedPacketMockScenarios.injectRedPacketData(webView, exchangeInfo, name, "RedPacketH5")
    }

    /**
     * 显示场景选择对话框
     */
    private fun showScenarioDialog() {
        // The label order must match the index mapping below; index 0 maps to "1.1" and index 6
        // maps to "3.2".
        val scenarios = arrayOf(
            "场景 1.1 - 活动中 · 上期中奖 · 首次查看",
            "场景 1.2 - 活动中 · 上期未中奖 · 首次查看",
            "场景 1.3 - 活动中 · 已参与 · 非首次查看",
            "场景 2.1 - 非活动 · 上期中奖",
            "场景 2.2 - 非活动 · 上期未中奖",
            "场景 3.1 - 抽奖成功",
            "场景 3.2 - 抽奖失败"
        )

        AlertDialog.Builder(this)
            .setTitle("选择测试场景")
            .setItems(scenarios) { _, which ->
                val scenarioId = when (which) {
                    0 -> "1.1"
                    1 -> "1.2"
                    2 -> "1.3"
                    3 -> "2.1"
                    4 -> "2.2"
                    5 -> "3.1"
                    6 -> "3.2"
                    else -> "1.1"
                }
                Log.d("RedPacketH5", "用户选择场景: $scenarioId")
                injectScenarioData(scenarioId)
                // The toast reuses the tapped label, so it always names the scenario that was just
                // injected.
                Toast.makeText(this, "已注入: ${scenarios[which]}", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
