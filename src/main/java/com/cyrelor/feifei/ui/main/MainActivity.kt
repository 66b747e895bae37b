/*
 * Hosts the app's bottom-tab shell: a ViewPager2 whose pages come from the view model's tab
 * configuration, and a row of bottom buttons mapped onto page indices, with optional
 * guess-you-like and profile slots placed after the configured tabs. Selection runs one way:
 * buttons and page changes call viewModel.selectItem, the buttonState flow emits the index, and
 * switchTab moves the pager and restyles the bar. A fresh start passes through a chain of gates:
 * the privacy check, then the young-age mode dialog and optional password, then the daily sign
 * page and the daily recommendation. The activity also collects flows for a home interstitial ad,
 * version checks and guest login, and it downloads an update APK with Ketch and installs it
 * through a FileProvider URI.
 */
package com.cyrelor.feifei.ui.main

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.cyrelor.feifei.R
import com.cyrelor.feifei.ad.Ad
import com.cyrelor.feifei.ad.AdCallback
import com.cyrelor.feifei.ad.AdViewModel
import com.cyrelor.feifei.ad.InterstitialFullAd
import com.cyrelor.feifei.common.adaptive.EdgeToEdgeHelper
import com.cyrelor.feifei.databinding.ActivityMainBinding
import com.cyrelor.feifei.duration.AdDurationWatcher
import com.cyrelor.feifei.privacy.PrivacyStore
import com.cyrelor.feifei.ui.main.profile.YoungModeViewModel
import com.cyrelor.feifei.ui.search.SearchActivity
import com.cyrelor.feifei.ui.sign.SignH5Activity
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.onPageBegin
import com.cyrelor.feifei.utils.onPageEnd
import com.cyrelor.feifei.utils.toast
import com.cyrelor.feifei.utils.visible
import com.cyrelor.feifei.views.AppUpdateDialog
import com.cyrelor.feifei.views.RecommendDialog
import com.cyrelor.feifei.views.SignDialogCallback
import com.cyrelor.feifei.views.YoungAgeModeDialog
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.TabConfig
import com.cyrelor.repository.network.api.model.task.ClaimLoginRewardResponse
import com.cyrelor.repository.network.api.model.version.VersionInfo
import com.cyrelor.utils.LOG
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.ketch.DownloadModel
import com.ketch.Ketch
import com.ketch.Status
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import splitties.resources.color
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as n_2

class MainActivity : AppCompatActivity(), SignDialogCallback {

    private lateinit var binding: ActivityMainBinding
    private lateinit var pagerAdapter: MainPagerAdapter
    private val viewModel by viewModel<MainViewModel>()
    private val versionViewModel by viewModel<AppVersionCheckViewModel>()
    private val adViewModel by viewModel<AdViewModel>()
    internal lateinit var updateDialog: AppUpdateDialog
    /**
     * Stays null until a download reports SUCCESS; after that, accepting the update dialog
     * installs this file instead of downloading again.
     */
    internal var apkFile: File? = null
    private val youngModeViewModel by viewModel<YoungModeViewModel>()
    /**
     * Set just before the sign page is launched so later checks in this instance skip it; it lives
     * only in memory, so a recreated activity starts with false.
     */
    private var signDialogShownInSession: Boolean = false

    private val ketch: Ketch by inject()
    internal val appDataSource: AppDataSource by inject()

    // 是否已经显示了广告首页弹窗
    private var homeInterstitialAdShowed = false
    /**
     * An empty id means no ad is configured, and startInterstitialAd returns at once.
     */
    internal var homeInterstitialAdId = ""
    private lateinit var homeInterstitialAd: InterstitialFullAd
    private val adDurationWatcher: AdDurationWatcher by inject()

    /**
     * Timestamp in milliseconds of the last back press that showed the exit toast; 0 makes the
     * first press always show it.
     */
    private var lastBackTime = 0L
    private val exitInterval = 3000L // 3秒内再次点击退出


    companion object {
        // 标签名到图标资源 ID 的映射
        private val ICON_MAP = mapOf(
            "home" to R.drawable.state_icon_home,
            "short_video" to R.drawable.state_icon_short_video,
            "movie" to R.drawable.state_icon_short_video,
        )
        /**
         * Its value is compared with TabConfig.type, not with a page index, so callers pass a tab
         * type string.
         */
        const val EXTRA_TAB_TYPE = "extra_tab_type"
    }


    /**
     * A press more than exitInterval after the stored time shows a toast and resets the reference;
     * a closer one backgrounds the task. Example: presses at 10,000 and 12,500 ms differ by 2,500,
     * so the app moves back; at 10,000 and 13,500 the toast shows again and 13,500 becomes the new
     * reference. A gap of exactly 3,000 counts as the second press.
     */
    private fun backDialog() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastBackTime > exitInterval) {
                    lastBackTime = currentTime
                    toast("再按一次退出应用")
                } else {
                    // 一定时间内按下第二次，将App置于后台
                    // 这个方法会移动任务栈到后台，Activity不会销毁
                    moveTaskToBack(true)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 沉浸式状态栏设置
        n_2.translucent(this)
        n_2.setStatusBarLightMode(this)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 隐私协议确认
        EdgeToEdgeHelper.enableWithoutRootInsets(this)
        val isAgree = PrivacyStore.isAgree(this)
        if (!isAgree) {
            finish()
            return
        }
        // savedInstanceState is null only on a fresh start, so a recreated activity does not show
        // the age dialog, sign page or recommendation again.
        if (savedInstanceState == null) {
            // A null youngAgeShowed means no age-mode choice has been stored, so the dialog chain
            // takes over and runs the sign and recommendation steps itself once the user decides.
            if (viewModel.youngAgeShowed == null) {
                showYoungAgeMode()
            } else {
                // 年龄模式和隐私政策都已处理完
                checkAndShowSignDialog()
                requestDailyRecommend()
            }
        }


        homeInterstitialAd = InterstitialFullAd()
        adDurationWatcher.updateResource(4)

        // OnBackPressedDispatcher gives back presses to the most recently added enabled callback,
        // so the one added later in backDialog handles them while it stays enabled.
        onBackPressedDispatcher.addCallback(enabled = true) {
            moveTaskToBack(false)
        }

        // initView runs before handleNavigationIntent because initView selects index 0; in the
        // other order that call would override the tab chosen by the intent.
        initView(viewModel.tabConfig)
        handleNavigationIntent(intent)
        backDialog()
        lifecycleScope.launch {
            // CREATED stays active until the activity is destroyed, so this block runs once;
            // observeOnCreate only launches child coroutines and returns, and the buttonState
            // collection then suspends here.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeOnCreate()
                viewModel.buttonState.collect { switchTab(it) }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Lets an existing instance that receives a new intent switch tabs the same way onCreate
        // does.
        intent?.let { handleNavigationIntent(it) }
    }

    // Called once the age-mode choice is made (now or on an earlier start); the once-a-day check
    // against the stored sign date is in showSignDialogIfNeeded.
    private fun checkAndShowSignDialog() {
        // Needs only privacyShowed; the age-mode condition is met because every caller runs after
        // that choice is made.
        if (signDialogShownInSession) return
        if (viewModel.privacyShowed) showSignDialogIfNeeded()
    }

    private fun checkAndShowSignDialogIfNeeded() {
        if (signDialogShownInSession) return

        if (viewModel.privacyShowed && viewModel.youngAgeShowed != null) {
            showSignDialogIfNeeded()
        }
    }

    private fun handleNavigationIntent(intent: Intent) {
        // Without the extra nothing happens and the current tab is kept.
        intent.getStringExtra(EXTRA_TAB_TYPE)?.let { tabType ->
            navigateToTab(tabType)
        }
    }

    private fun navigateToTab(tabType: String) {
        // Takes the first tab with a matching type; a result of -1 is logged and the selection is
        // left unchanged.
        val tabIndex = viewModel.tabConfig.indexOfFirst { it.type == tabType }
        if (tabIndex >= 0) {
            LOG.d("MainActivity", "导航到 tab: $tabType, 索引: $tabIndex")
            viewModel.selectItem(tabIndex)
        } else {
            LOG.d("MainActivity", "未找到类型为 $tabType 的 tab")
        }

    }

    /**
     * Buttons map to fixed positions: home 0, short drama 1, movie 2, then guess-you-like at
     * tabConfig.size and profile at size + 1, or at size when guess-you-like is off. With an empty
     * config no adapter is set, and the size checks keep the first three buttons inert.
     */
    private fun initView(tabConfig: List<TabConfig>) {
        val tabEnable = viewModel.guessLikeSwitchEnabled
        val configEnable = tabConfig.isNotEmpty()
        if (configEnable) {
            updateTabButtons(tabConfig, tabEnable)
            Log.e("TAG", "initView: $tabConfig")
            pagerAdapter = MainPagerAdapter(this, tabConfig, tabEnable)
            binding.viewPager.adapter = pagerAdapter
            // 监听页面切换
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewModel.selectItem(position)
                }
            })
        }

        // 其他按钮的点击事件（即便不可见，也保持功能完整）
        binding.buttonHome.setOnClickListener {
            // Example: with two configured tabs, 2 < 2 fails for the movie button, so tapping it
            // does nothing, while profile selects index 2 when guess-you-like is disabled.
            if (0 < tabConfig.size) {
                viewModel.selectItem(0)
            }
        }

        binding.buttonShortDrama.setOnClickListener {
            if (1 < tabConfig.size) {
                viewModel.selectItem(1)
            }
        }
        binding.buttonMovieSeries.setOnClickListener {
            if (2 < tabConfig.size) {
                viewModel.selectItem(2)
            }
        }
        if (tabEnable) {
            binding.buttonGuessYouLike.setOnClickListener {
                viewModel.selectItem(tabConfig.size)
            }
        } else {
            binding.buttonGuessYouLike.setOnClickListener(null)
        }
        binding.buttonProfile.setOnClickListener {
            if (tabEnable) {
                viewModel.selectItem(tabConfig.size + 1)
            } else {
                viewModel.selectItem(tabConfig.size)
            }
        }

        viewModel.selectItem(0)

        binding.viewPager.offscreenPageLimit = 3 // 可选：性能优化
        // 禁用滑动
        binding.viewPager.isUserInputEnabled = false

        binding.viewPager.setCurrentItem(0, false)

        updateDialog = AppUpdateDialog(this)
        // A non-enforced update closes the dialog right away; an enforced one stays open so
        // download progress can be shown in it.
        updateDialog.onAccept = { dialog, url, enforced ->
            if (!enforced) dialog.dismiss()
            if (apkFile == null) {
                download(url)
            } else {
                installApk(apkFile!!)
            }
        }

        // 监听系统边缘到边缘变化（包括导航栏显示/隐藏）
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            // 获取所有系统窗口的 insets
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 获取导航栏单独的 insets（用于判断是否需要设置 bottomView）
            val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // 为根布局设置左右内边距，顶部和底部不设置
            val root = binding.root
            root.setPadding(
                systemBars.left,
                0,
                systemBars.right,
                0
            )

            // 只有当导航栏高度大于 0 时，才设置 bottomView 的高度
            if (nav.bottom > 0) {
                binding.bottomView.layoutParams.height = nav.bottom
                binding.bottomView.requestLayout()
            }
            // 返回原始 insets 以传递给子视图（如果有需要）
            insets
        }
        // 请求立即应用 WindowInsets
        ViewCompat.requestApplyInsets(binding.root)
    }

    private fun requestDailyRecommend() {
        lifecycleScope.launch {
            // Only a Success with non-null data opens the dialog; errors, loading and empty data
            // show nothing.
            val rs = viewModel.getDailyRecommend()
            when (rs) {
                is Result.Success -> {
                    val data = rs.data
                    if (data != null) {
                        RecommendDialog(this@MainActivity).apply {
                            setData(data)
                            show()
                        }
                    }
                }

                else -> {
                    // 错误和 loading 均忽略
                }
            }
        }
    }

    private fun showSignDialogIfNeeded() {
        lifecycleScope.launch {
            // Dates are compared as "yyyy-MM-dd" strings in the default locale, so the sign page
            // opens once per calendar day on the device clock, and the flag is set before
            // launching so repeat calls in this session are blocked.
            val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(java.util.Date())
            val lastDate = lastShownDate()
            if (lastDate != today) {
                signDialogShownInSession = true
                SignH5Activity.start(this@MainActivity)
                // Runs inside the coroutine because onClaimReward suspends; it claims the reward
                // and stores today's date for the next comparison.
                onClaimReward()
            }
        }
    }

    internal fun showUpdateDialog(info: VersionInfo) {
        // forceUpdate is passed as the enforced flag that onAccept later reads.
        updateDialog.show(info.updateContent, info.forceUpdate, info.appUrl)
    }

    internal fun startInterstitialAd() {
        // Both guards return early; the shown flag is set only in onLoadSuccess, so one ad is
        // displayed per activity instance.
        if (homeInterstitialAdId.isEmpty()) return
        if (homeInterstitialAdShowed) return
        LOG.d("HomeAd", "startInterstitialAd with id $homeInterstitialAdId ")
        homeInterstitialAd.load(this, homeInterstitialAdId, object : AdCallback {
            override fun onAdComplete(ad: Ad) {
                adDurationWatcher.stop()
            }

            // The duration watcher starts when the ad is displayed and stops in onAdComplete, so
            // it measures time on screen rather than load time.
            override fun onLoadSuccess(ad: Ad) {
                ad.display(null)
                homeInterstitialAdShowed = true
                adDurationWatcher.start()
            }
        })
    }

    private fun uriFromFile(file: File): Uri {
        // The authority must match a provider declared in the manifest, and the file must lie
        // under a path that provider exposes; download writes into filesDir.
        val uri = FileProvider.getUriForFile(this, "com.damao.services.fileprovider", file)
        return uri

    }

    internal fun installApk(file: File) {
        // The content URI plus FLAG_GRANT_READ_URI_PERMISSION lets the package installer read a
        // file in private app storage.
        val promptInstall = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uriFromFile(file), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        startActivity(promptInstall)
    }

    private fun download(url: String) {
        // A blank URL is ignored, so accepting the dialog without a link does nothing.
        if (url.isNotBlank()) {
            val dirPath = filesDir.path
            val id = ketch.download(url, dirPath)
            LOG.d("Ketch", "start download url $url")

            lifecycleScope.launch {
                // The download keeps running in Ketch; only the observation stops on STOP and
                // restarts on START, and it may replay the current status.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    observeDownload(id)
                }
            }


        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Insets and tab styling, including the status bar mode, are reapplied because a
        // configuration change can alter the system bars without recreating the activity.
        ViewCompat.requestApplyInsets(binding.root)
        // 重新应用当前 tab 的状态
        switchTab(viewModel.buttonState.value)

    }

    /**
     * 切换到指定 tab 并更新底部栏样式
     */
    internal fun switchTab(position: Int) {
        val tabConfig = viewModel.tabConfig
        val tabEnable = viewModel.guessLikeSwitchEnabled
        // Example: three tabs with guess-you-like on give maxIndex 4 (0–2 tabs, 3 guess, 4
        // profile); with it off, maxIndex is 3 and profile sits at 3. Out-of-range positions are
        // clamped rather than rejected.
        val maxIndex = if (tabEnable) tabConfig.size + 2 - 1 else tabConfig.size + 1 - 1
        val idx = position.coerceIn(0, maxIndex) // ✅ 安全范围控制

        val buttons = listOf(
            binding.buttonHome, binding.buttonShortDrama, binding.buttonMovieSeries
        )

        // 按钮选中状态
        buttons.forEachIndexed { index, view ->
            view.isSelected = index < tabConfig.size && idx == index
        }

        // 额外的两个按钮单独处理，避免下标越界
        if (tabEnable) {
            binding.buttonGuessYouLike.isSelected = idx == tabConfig.size
        } else {
            binding.buttonGuessYouLike.isSelected = false
        }

        if (tabEnable) {
            binding.buttonProfile.isSelected = idx == tabConfig.size + 1
        } else {
            binding.buttonProfile.isSelected = idx == tabConfig.size
        }

        // 当前 ViewPager 页面切换
        if (binding.viewPager.currentItem != idx) {
            binding.viewPager.setCurrentItem(idx)
        }

        // 底部栏颜色主题调整
        val isShortTabSelected =
            if (idx < tabConfig.size) tabConfig[idx].type == "short_video" || tabConfig[idx].type == "short_drama" else false

        if (isShortTabSelected) {
            binding.tabFlow.setBackgroundColor(
                color(
                    R.color.dark_tab_background_color
                )
            )
            binding.bottomView.setBackgroundColor(
                color(
                    R.color.dark_tab_background_color
                )
            )
            binding.divider.gone()
            n_2.setStatusBarDarkMode(this)
        } else {
            binding.tabFlow.setBackgroundColor(
                color(
                    R.color.light_tab_background_color
                )
            )
            binding.bottomView.setBackgroundColor(
                color(
                    R.color.light_tab_background_color
                )
            )
            binding.divider.visible()
            n_2.setStatusBarLightMode(this)
        }
    }


    /**
     * 更新底部 Tab 按钮的文案和显示状态
     *
     * @param configs 当前的 Tab 配置列表
     * @param show 是否显示“猜你喜欢”按钮
     */
    private fun updateTabButtons(configs: List<TabConfig>, show: Boolean) {
        val buttons = listOf(
            binding.buttonHome,
            binding.buttonShortDrama,
            binding.buttonMovieSeries,
            // 不包含 buttonGuessYouLike 和 buttonProfile，它们单独处理
        )
        // Only the first three configs get buttons and unused buttons are hidden; text comes from
        // config.tab and the icon from ICON_MAP.
        buttons.forEachIndexed { index, view ->
            if (index < configs.size) {
                val config = configs[index]
                view.visible()
                view.text = config.tab // 更新文字
                val of = ICON_MAP[config.icon]
                val icon = of ?: R.drawable.state_icon_home
                view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
            } else {
                view.gone()
            }
        }
        // 底部其他两个按钮
        if (show) {
            binding.buttonGuessYouLike.visible()
            binding.buttonGuessYouLike.text = getString(R.string.guess_you_like_watch)
            binding.buttonGuessYouLike.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.state_icon_guest_liked,
                0,
                0
            )
        } else {
            binding.buttonGuessYouLike.gone()
        }
        // Profile is always made visible, matching switchTab, which always reserves the final
        // index for it.
        binding.buttonProfile.visible()
    }

    /**
     * Today's date is stored once claimLoginReward returns, whatever Result it holds, so the sign
     * page does not reopen the same day after a failed claim.
     */
    override suspend fun onClaimReward(): Result<ClaimLoginRewardResponse> {
        val rs = viewModel.claimLoginReward()
        // 记录“今天已弹”
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
            .format(java.util.Date())
        appDataSource.updateSignDialogShownDate(today)
        return rs
    }

    override fun onPause() {
        super.onPause()
        // onPageBegin and onPageEnd are paired with resume and pause so each visible period is
        // bracketed.
        onPageEnd()
    }

    override fun onResume() {
        super.onResume()
        onPageBegin()
    }

    private fun showYoungAgeMode() {
        val dlg = YoungAgeModeDialog(this)
        // With a password already set, the mode is turned on at once; without one, the password
        // dialog takes over and the sign and recommendation steps wait for its outcome.
        dlg.onAccept = {
            if (youngModeViewModel.hasSetPassword()) {
                toast("未成年人模式开启成功")
                youngModeViewModel.updateYoungMode(true)
                it.dismiss()
                checkAndShowSignDialog()
                requestDailyRecommend()
            } else {
                it.dismiss()
                showSetPasswordDialog()
            }
        }
        // Declining stores the mode as off, which also records the choice so a later fresh start
        // skips this dialog.
        dlg.onDenied = {
            youngModeViewModel.updateYoungMode(false)
            it.dismiss()
            checkAndShowSignDialog()
            requestDailyRecommend()
        }
        dlg.show()
    }

    private fun showSetPasswordDialog() {
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setSkinManager(QMUISkinManager.defaultInstance(this))
            .setTitle("请设置密码")
            .setPlaceholder("请设置4位数的数字密码")
            .setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
            .addAction(R.string.text_cancel) { dialog, _ ->
                dialog.dismiss()
                checkAndShowSignDialog()
                requestDailyRecommend()
            }
            .addAction(R.string.text_open_young_mode_1) { dialog, _ ->
                val text = builder.editText.text?.toString()
                // The dialog stays open on invalid input; together with the length filter, a valid
                // password has exactly four characters.
                if (text.isNullOrEmpty()) {
                    toast("密码不能为空")
                } else if (text.length < 4) {
                    toast("请设置4位数的数字密码")
                } else {
                    toast("未成年人模式开启成功")
                    youngModeViewModel.updateYoungMode(true)
                    youngModeViewModel.updatePassword(text)
                    dialog.dismiss()
                    checkAndShowSignDialog()
                    requestDailyRecommend()
                }

            }
            .create().show()

        // The filter is set after show() on the builder's EditText, capping input at four
        // characters.
        builder.editText.filters = arrayOf(InputFilter.LengthFilter(4))
    }

    override fun onStart() {
        super.onStart()
        // The ad id is requested on every start; the result arrives through
        // homeInterstitialAdIdFlow, collected in observeOnCreate.
        adViewModel.requestHomeInterstitialAdId()
    }

    private fun CoroutineScope.observeOnCreate() {
        launch {
            // collectLatest cancels work for an older id when a newer one arrives; a null id
            // becomes "", which startInterstitialAd ignores.
            adViewModel.homeInterstitialAdIdFlow.collectLatest{
                homeInterstitialAdId = it ?: ""
                startInterstitialAd()
            }
        }

        launch {
            versionViewModel.checkVersionFlow.collectLatest{
                when(it){
                    is Result.Success -> {
                        it.data?.versionInfo?.let { versionInfo ->
                            if (versionInfo.checkUpdate(1)){
                                showUpdateDialog(versionInfo)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        launch {
            // A successful guest login is only logged; this screen takes no other action on it.
            viewModel.guestLogin.collectLatest {
                when(it){
                    is Result.Success -> {
                        it.data?.let{ loginResponse ->
                            LOG.d("Main","GuestLogin Success. userId ${loginResponse.userId}")
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private suspend fun observeDownload(id: Int){
        // flowOn(Dispatchers.IO) moves only the upstream work; collection, toasts and dialog
        // updates stay on the collector's context.
        ketch.observeDownloadById(id).flowOn(Dispatchers.IO).collect {downloadModel: DownloadModel? ->
            downloadModel?.let {
                when(it.status) {
                    Status.QUEUED -> {
                        toast("\u5f00\u59cb\u4e0b\u8f7d\u6700\u65b0\u5b89\u88c5\u5305")
                    }
                    Status.PROGRESS -> {
                        LOG.d("Ketch","download in progress, ${it.progress} , total ${it.total}, speed ${it.speedInBytePerMs}")
                        // Bytes done are derived from the percentage: total 50,000,000 at progress
                        // 40 gives 20,000,000.
                        updateDialog.updateProgress(it.progress,(it.total * it.progress/100),it.total,it.speedInBytePerMs)
                    }
                    Status.SUCCESS -> {
                        // If a replayed SUCCESS arrives after the file is already set, the block
                        // exits so the installer is not opened a second time.
                        if (apkFile != null) return@let
                        LOG.d("Ketch","download in success, path ${it.path}, fileName ${it.fileName}")
                        toast("\u4e0b\u8f7d\u5b8c\u6210\uff0c\u51c6\u5907\u5b89\u88c5")
                        updateDialog.updateWhenComplete()
                        apkFile = File(it.path,it.fileName)
                        installApk(apkFile!!)
                    }
                    Status.FAILED -> {
                        toast(it.failureReason)
                        LOG.e("Ketch","download failed , reason ${it.failureReason}")
                    }
                    else -> LOG.d("Ketch","current status ${it.status.name}")
                }
            }
        }
    }

    /**
     * Public entry point for launching search with a preset keyword from code that holds this
     * activity.
     */
    fun openSearchWithQuery(keyword: String) {
        // Launch search activity with keyword
        SearchActivity.start(this, keyword)
    }
}
