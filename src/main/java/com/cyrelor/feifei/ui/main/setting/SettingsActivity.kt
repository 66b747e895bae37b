/*
 * Builds the settings screen as two grouped-list sections of menu items that open account
 * settings, the young-mode screen, policy pages in the in-app browser, an about screen and a
 * version check. The version check feeds AppUpdateDialog, whose accept callback either installs an
 * APK that is already downloaded or starts a Ketch download. That download's status flow drives
 * the dialog's progress and, on success, fires the install intent. The cached apkFile is the state
 * shared between the dialog callback and the download collector. A logout button, shown from the
 * view model's guest flow, asks for confirmation and then restarts MainActivity in a fresh task.
 */
package com.cyrelor.feifei.ui.main.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ketch.Ketch
import com.ketch.Status
import com.cyrelor.feifei.databinding.ActivitySettingsBinding
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.FeifeiBrowserActivity
import com.cyrelor.feifei.ui.main.AppVersionCheckViewModel
import com.cyrelor.feifei.ui.main.MainActivity
import com.cyrelor.feifei.ui.main.profile.YoungModeActivity
import com.cyrelor.feifei.ui.profile.AccountSettingActivity
import com.cyrelor.feifei.ui.profile.AccountSettingViewModel
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.feifei.utils.toast
import com.cyrelor.feifei.views.AppUpdateDialog
import com.cyrelor.feifei.views.CommonDialog
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.version.VersionInfo
import com.cyrelor.utils.LOG
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView
import viewclick.throttleClick
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingsBinding
    private val viewModel: AccountSettingViewModel by viewModels()
    private val versionViewModel: AppVersionCheckViewModel by viewModel()
    private val ketch: Ketch by inject()
    private val guestHelper: GuestHelper by inject()
    /**
     * Created in onCreate after initView; menu clicks that reach it can only arrive once onCreate
     * has returned, so the lateinit is set by then.
     */
    private lateinit var updateDialog: AppUpdateDialog
    /**
     * Set only when a download reports SUCCESS; while it is non-null, accepting the dialog
     * installs this file instead of downloading again.
     */
    private var apkFile: File? = null


    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    private val accountSettingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleAccountSettingResult(result.resultCode, result.data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        updateDialog = AppUpdateDialog(this)
        // The lambda is labelled so the early return leaves only the callback, skipping the
        // download once a cached file has been installed.
        updateDialog.onAccept = setOnAccept@{ dialog, url, launch ->
            if (!launch) {
                dialog.dismiss()
            }
            apkFile?.let {
                installApk(it)
                return@setOnAccept
            }
            download(url)
        }

        lifecycleScope.launch {
            // Collection stops when the activity goes below STARTED and resumes on return, so the
            // button tracks the latest guest state without updating a stopped UI.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.guestFlow.collectLatest { isGuest ->
                        // Logout is only shown when the user is known not to be a guest
                        binding.btnLogout.show(isGuest == false)
                    }
                }
            }
        }
    }

    /**
     * Success with a null payload or null versionInfo ends silently, and non-Success results show
     * nothing to the user.
     */
    private fun checkVersion() {
        lifecycleScope.launch {
            val result = versionViewModel.checkVersion()
            if (result is Result.Success) {
                val versionInfo = result.data?.versionInfo ?: return@launch
                // Only when checkUpdate(1) reports an update is the dialog shown; otherwise a
                // short no-update toast appears.
                if (versionInfo.checkUpdate(1)) {
                    showUpdateDialog(versionInfo)
                } else {
                    toast("暂无更新")
                }
            }
        }
    }

    private fun initView() {
        val topBar = binding.topBar
        topBar.setTitle("设置")
        // Back in the top bar just finishes this screen; the throttled click ignores rapid repeat
        // taps.
        topBar.addLeftBackImageButton().onThrottleClick {
            finish()
        }
        initMenus()

        binding.btnLogout.onThrottleClick {
            showChangePhoneDialog()
        }
    }

    private fun initMenus() {
        val groupAccount = QMUIGroupListView.newSection(this)
        groupAccount.setTitle("账号")
        groupAccount.setShowSeparator(false)
        val itemAccountSetting = createMenuItem("账号中心")
        // The login check runs first; the account screen opens only through its callback, and
        // through the launcher, so its result reaches handleAccountSettingResult.
        groupAccount.addItemView(itemAccountSetting, throttleClick {
            guestHelper.checkLogin(this) {
                val intent = Intent(this, AccountSettingActivity::class.java)
                accountSettingLauncher.launch(intent)
            }
        })
        // The account section goes into binding.menus while the second section below goes into
        // binding.menusLayout.
        groupAccount.addTo(binding.menus)

        val groupOthers = QMUIGroupListView.newSection(this)
        groupOthers.setTitle("其他")
        groupOthers.setShowSeparator(false)

        val itemYoungProtect =
            createMenuItem("未成年人保护")
        groupOthers.addItemView(itemYoungProtect, throttleClick {
            startActivity(Intent(this, YoungModeActivity::class.java))
        })

        val itemAgreement =
            createMenuItem("用户协议")
        groupOthers.addItemView(itemAgreement, throttleClick {
            // Each policy item opens a fixed page in the in-app browser with the given title; the
            // URLs are already percent-encoded and passed as they stand.
            FeifeiBrowserActivity.launch(
                this,
                "https://download.agreements.example/agreement/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html",
                "用户协议"
            )
        })

        val itemPrivacy =
            createMenuItem("隐私政策")
        groupOthers.addItemView(itemPrivacy, throttleClick {
            FeifeiBrowserActivity.launch(
                this,
                "https://download.agreements.example/agreement/private.html",
                "隐私协议"
            )
        })
        val itemChildrenPrivacy =
            createMenuItem("儿童隐私政策")
        groupOthers.addItemView(itemChildrenPrivacy, throttleClick {
            FeifeiBrowserActivity.launch(
                this,
                "https://download.agreements.example/agreement/%E5%84%BF%E7%AB%A5%E9%9A%90%E7%A7%81%E5%8D%8F%E8%AE%AE.html",
                "儿童隐私协议"
            )
        })
        val itemPrivacyList =
            createMenuItem("个人信息收集清单")
        groupOthers.addItemView(itemPrivacyList, throttleClick {
            FeifeiBrowserActivity.launch(
                this,
                "https://download.agreements.example/agreement/%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E6%94%B6%E9%9B%86%E6%B8%85%E5%8D%95.html",
                "个人信息收集清单"
            )
        })
        val itemShareList =
            createMenuItem("第三方共享信息清单")
        groupOthers.addItemView(itemShareList, throttleClick {
            FeifeiBrowserActivity.launch(
                this,
                "https://download.agreements.example/agreement/%E7%AC%AC%E4%B8%89%E6%96%B9%E4%BF%A1%E6%81%AF%E5%85%B1%E4%BA%AB%E6%B8%85%E5%8D%95.html",
                "第三方信息共享清单"
            )
        })

        val itemAuth =
            createMenuItem("授权政策")
        groupOthers.addItemView(itemAuth, throttleClick {
            FeifeiBrowserActivity.launch(
                this,
                "https://download.agreements.example/agreement/%E6%8E%88%E6%9D%83%E6%94%BF%E7%AD%96.html",
                "授权政策"
            )
        })

        val itemNorm =
            createMenuItem("社会用户公约")
        groupOthers.addItemView(itemNorm, throttleClick {
            FeifeiBrowserActivity.launch(
                this,
                "https://download.agreements.example/agreement/%E7%A4%BE%E5%8C%BA%E5%85%AC%E7%BA%A6.html",
                "社会用户公约"
            )
        })

        val itemUpdate = createMenuItem("检查更新")
        groupOthers.addItemView(itemUpdate, throttleClick {
            checkVersion()
        })


        val itemAbout = createMenuItem("关于我们")
        groupOthers.addItemView(itemAbout, throttleClick {
            startActivity(Intent(this, AboutUsActivity::class.java))
        })
        groupOthers.addTo(binding.menusLayout)
    }

    /**
     * A blank URL does nothing, so an update without a package link never starts a download.
     */
    private fun download(url: String) {
        if (url.isBlank()) {
            return
        }
        // Files land in the app's private filesDir; the returned id is what the observer below
        // filters on.
        val downloadId = ketch.download(url, filesDir.path)
        LOG.d("Ketch", "start download url $url")
        lifecycleScope.launch {
            // Each call launches its own collector, and restarting the activity re-collects the
            // flow, which can re-deliver the current status, including a SUCCESS already handled.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                ketch.observeDownloadById(downloadId).flowOn(Dispatchers.IO)
                    .collect { downloadModel ->
                        downloadModel?.let {
                            when (it.status) {
                                Status.QUEUED -> toast("开始下载最新安装包")
                                Status.PROGRESS -> {
                                    LOG.d(
                                        "Ketch",
                                        "download in progress, ${it.progress} , total ${it.total}, speed ${it.speedInBytePerMs}"
                                    )

                                    // Passed as MainActivity does: percent, bytes done, total, speed.
                                    updateDialog.updateProgress(
                                        it.progress,
                                        it.total * it.progress / 100,
                                        it.total,
                                        it.speedInBytePerMs
                                    )
                                }

                                Status.SUCCESS -> {
                                    // Guards against repeated SUCCESS emissions, such as after a
                                    // lifecycle restart, so the install intent fires only once per
                                    // cached file.
                                    if (apkFile != null) return@collect
                                    LOG.d(
                                        "Ketch",
                                        "download in success, path ${it.path}, fileName ${it.fileName}"
                                    )
                                    toast("下载完成，准备安装")
                                    updateDialog.updateWhenComplete()
                                    // The APK path is rebuilt from the directory and file name
                                    // Ketch reports, then cached before installing so a later
                                    // dialog accept reuses it.
                                    val file = File(it.path, it.fileName)
                                    apkFile = file
                                    installApk(file)
                                }

                                Status.FAILED -> {
                                    toast(it.failureReason)
                                    LOG.e("Ketch", "download failed , reason ${it.failureReason}")
                                }

                                else -> {
                                    LOG.d("Ketch", "current status ${it.status.name}")
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * The item view is built from binding.menus but only becomes visible when its section is added
     * to a container; the chevron marks it as navigable.
     */
    private fun createMenuItem(title: CharSequence): QMUICommonListItemView {
        val itemAccountSetting = binding.menus
            .createItemView(
                null, title,
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
            )
        return itemAccountSetting
    }

    private fun installApk(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The package installer gets read access to the content URI only through this grant;
        // without it the installer cannot open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Tells the installer the package does not come from an unknown source.
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        intent.setDataAndType(
            uriFromFile(file),
            "application/vnd.android.package-archive"
        )
        startActivity(intent)
    }

    private fun navigateToHomeAfterLogout() {
        val intent = Intent(this, MainActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back after logout
            // cannot return to this screen or other signed-in screens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
    }

    private fun showChangePhoneDialog() {
        val dialog = CommonDialog(this).apply {
            setTitle("确认退出登录")
            setNegativeButton("取消")
            // Logout is requested on the view model and then navigation starts at once; the code
            // does not wait for the logout to finish.
            setPositiveButton("确定") {
                viewModel.logout()
                navigateToHomeAfterLogout()
            }
        }
        dialog.show()
    }

    private fun showUpdateDialog(versionInfo: VersionInfo) {
        updateDialog.show(versionInfo.updateContent, versionInfo.forceUpdate, versionInfo.appUrl)
    }

    private fun uriFromFile(file: File): Uri {
        // The authority string must match a provider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException and the install never starts.
        return FileProvider.getUriForFile(
            this,
            "com.damao.services.fileprovider",
            file
        )
    }

    private fun handleAccountSettingResult(resultCode: Int, data: Intent?) {
        // Cancelled results, or results with no data, show nothing.
        if (resultCode != RESULT_OK || data == null) {
            return
        }

        // A success toast appears only when the account screen flags a successful unregister,
        // using its message or the built-in fallback when the message extra is absent.
        if (data.getBooleanExtra("extra_unregister_success", false)) {
            val message = data.getStringExtra("extra_unregister_message")
            successToast(message ?: "注销成功")
        }
    }
}
