/*
 * Shows a web page in an in-app WebView, taking the URL and an optional title from intent extras.
 * onCreate inflates the layout, creates the WebView with its two clients and loads the URL. The
 * page client hides the loading view, fills an empty title from the page, and hands feifei-scheme
 * links to the deep-link launcher. Progress callbacks become messages for ProgressHandler, which
 * animates the top bar on the main thread. onDestroy clears pending messages and tears down the
 * WebView.
 */
package com.cyrelor.feifei.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient as SafeWebViewClient
import com.cyrelor.feifei.databinding.ActivityBrowserBinding
import com.cyrelor.feifei.deeplink.DeepLinkIntents
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.visible
import com.cyrelor.feifei.views.FeifeiWebView

class FeifeiBrowserActivity : BaseActivity() {
    private lateinit var binding: ActivityBrowserBinding

    private lateinit var webView: FeifeiWebView
    private lateinit var progressHandler: ProgressHandler

    /**
     * After onCreate this changes only through updateTitle, which ignores null or empty values.
     */
    private var title: String ? = null

    companion object {

        private const val KEY_URL = "url"

        private const val KEY_TITLE = "title"

        private const val KEY_PROTOCOL_NAME = "name"

        fun launch(context: Context, url: String, title: String? = null) {
            val intent = Intent(context, FeifeiBrowserActivity::class.java)
            intent.putExtra(KEY_URL, url)
            // A null title still puts the key, but getStringExtra then returns null and the name
            // extra is tried.
            intent.putExtra(KEY_TITLE, title)

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing url becomes empty: nothing loads, yet the loading view is still shown, and
        // only onPageFinished hides it.
        val url = intent.getStringExtra(KEY_URL) ?: ""
        title = intent.getStringExtra(KEY_TITLE) ?: intent.getStringExtra(KEY_PROTOCOL_NAME)
        updateTitle(title)

        initView()
        if (url.isNotEmpty()) {
            webView.loadUrl(url)
        }
        showLoading()

    }

    private fun initView() {
        progressHandler = ProgressHandler(binding.progressBar)
        webView = FeifeiWebView(this)
        webView.webChromeClient = HookWebViewChromeClient()
        webView.webViewClient = HookWebViewClient()

        webView.requestFocus(View.FOCUS_DOWN)


        binding.webViewContainer.addView(webView)

        binding.layoutTopBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // Pending progress messages are dropped first so no animation starts on a closing screen;
        // the WebView leaves its container before destroy.
        progressHandler.removeCallbacksAndMessages(null)
        webView.stopLoading()
        binding.webViewContainer.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }

    private fun showLoading() {
        binding.loadingView.visible()
    }

    private fun hideLoading() {
        binding.loadingView.gone()
    }

    private fun sendProgressMsg(what: Int, process: Int, duration: Int) {
        // arg1 carries the target progress and arg2 the animation length in milliseconds.
        val message = Message.obtain(progressHandler)
        message.what = what
        message.arg1 = process
        message.arg2 = duration
        progressHandler.sendMessage(message)
    }

    private fun updateTitle(title: String?) {
        if (title.isNullOrEmpty()) {
            return
        }
        this.title = title
        binding.layoutTopBar.setTitle(title)
    }

    /**
     * WebViewClient
     */
    inner class HookWebViewClient: SafeWebViewClient(false, true) {



        /**
         * PROGRESS_GONE resets the bar to 0 and hides it at once, skipping the animated finish to
         * 100.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideLoading()
            sendProgressMsg(ProgressHandler.PROGRESS_GONE, 100, 0)
            if (title.isNullOrEmpty()) {
                updateTitle(view?.title)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (title.isNullOrEmpty()) {
                updateTitle(view?.title)
            }
            // Only a bar at 0 gets the opening 500 ms jump to 30, so a new page start while
            // progress is above 0 skips it.
            if (binding.progressBar.progress == 0) {
                sendProgressMsg(
                    ProgressHandler.PROGRESS_PROCESS,
                    30,
                    500
                )
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Returning true stops the WebView from loading feifei links itself; other schemes get
            // the QMUI client's handling.
            return if (request.url.scheme == "feifei") {
                DeepLinkIntents.launchDeepLink(this@FeifeiBrowserActivity, request.url.toString())
                true
            } else super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * WebChromeClient
     */
    inner class HookWebViewChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Only forward moves are animated, over 100 ms each: after onPageStarted has sent 30,
            // a report of 20 is ignored.
            if (newProgress > binding.progressBar.progress) {
                sendProgressMsg(
                    ProgressHandler.PROGRESS_PROCESS,
                    newProgress,
                    100
                )
            }
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            // Custom views, such as full-screen content, are declined by reporting them hidden at
            // once.
            callback?.onCustomViewHidden()
        }
    }

    /**
     * Every PROGRESS_PROCESS message cancels any running animator and starts a new one, so the bar
     * always heads for the latest target.
     */
    class ProgressHandler(private val progressBar: ProgressBar, looper: Looper = Looper.getMainLooper()) : Handler(looper) {

        companion object {

            const val PROGRESS_PROCESS = 1

            const val PROGRESS_GONE = 2
        }

        private var dstProgressIndex: Int = 0
        private var progressDuration: Int = 0
        private var animator: ObjectAnimator? = null

        override fun handleMessage(msg: Message) {
            if (msg.what === PROGRESS_PROCESS) {
                dstProgressIndex = msg.arg1
                progressDuration = msg.arg2
                progressBar.visibility = View.VISIBLE
                animator?.let {
                    if (it.isRunning) {
                        // ObjectAnimator.ofInt with one value starts from the bar's current
                        // progress, so a cancelled animation resumes from where it stopped.
                        it.cancel()
                    }
                }
                animator =
                    ObjectAnimator.ofInt(progressBar, "progress", dstProgressIndex).apply {
                        duration = progressDuration.toLong()
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(p0: Animator) {

                            }

                            override fun onAnimationEnd(p0: Animator) {
                                // Cancel also ends an animation, so the hide is keyed to the bar's
                                // value rather than to how the animation ended.
                                if (progressBar.progress === 100) {
                                    this@ProgressHandler.sendEmptyMessageDelayed(PROGRESS_GONE, 500)
                                }
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationStart(p0: Animator) {
                            }

                        })
                    }
                animator?.start()

            } else if (msg.what === PROGRESS_GONE) {
                // The bar is zeroed before the old animator is cancelled, so that cancel's end
                // callback sees 0 and schedules no further hide.
                dstProgressIndex = 0
                progressDuration = 0;
                progressBar.progress = 0;
                progressBar.visibility = View.GONE;
                animator?.let {
                    if (it.isRunning) {
                        it.cancel()
                    }
                }
                // Built but never started, so the next message finds it not running and replaces
                // it.
                animator = ObjectAnimator.ofInt(progressBar, "progress", 0).apply {
                    duration = 0;
                    removeAllListeners()
                }
            }
        }
    }
}
