package com.cyrelor.feifei.ui.main

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.ketch.Ketch
import com.ketch.Status
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityMainBinding
import com.cyrelor.feifei.utils.toast
import com.cyrelor.feifei.views.AppUpdateDialog
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.version.VersionInfo
import com.cyrelor.utils.LOG
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import n8.DownloadModel

class MainActivity : QuizzicallyActivity<ActivityMainBinding>() {


    private val viewModel: MainViewModel by viewModels()
    private val adViewModel: AdViewModel by viewModels()
    private val versionViewModel: VersionViewModel by viewModels()

    private val ketch by lazy {
        Ketch.builder().build(this)
    }


    private lateinit var updateDialog: AppUpdateDialog

    private var apkFile: File? = null

    override fun onResume() {
        super.onResume()
        apkFile?.let {
            this.installApk(it)
            apkFile = null
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_main
    }


    override fun onStart() {
        super.onStart()
        viewModel.readGuestLoginState()
        adViewModel.requestHomeInterstitialAdId()
    }

    override suspend fun CoroutineScope.observeOnCreate() {
        launch {
            viewModel.getButtonState().collect{state ->
                switchTab(state)
            }
        }

        launch {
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
        ketch.observeDownloadById(id).flowOn(Dispatchers.IO).collect {downloadModel: DownloadModel? ->
            downloadModel?.let {
                when(it.status) {
                    Status.QUEUED -> {
                        toast("\u5f00\u59cb\u4e0b\u8f7d\u6700\u65b0\u5b89\u88c5\u5305")
                    }
                    Status.PROGRESS -> {
                        LOG.d("Ketch","download in progress, ${it.progress} , total ${it.total}, speed ${it.speedInBytePerMs}")
                        updateDialog.updateProgress(it.progress,(it.total * it.progress/100),it.total,it.speedInBytePerMs)
                    }
                    Status.SUCCESS -> {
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

    private fun showUpdateDialog(versionInfo: VersionInfo){
        if (!this::updateDialog.isInitialized){
            updateDialog = AppUpdateDialog()
        }
        if (updateDialog.isShowing()){
            return
        }
        updateDialog.showWithVersionInfo(this,versionInfo, onConfirmUpdate = {
            ketch.downloadWithNotification(url = versionInfo.url, path = getFilesSavePathString(), fileName = "${getString(R.string.app_name)}_${versionInfo.versionName}.apk"){
                LOG.d("Ketch","downloadWithNotification result $it download id")
                lifecycleScope.launch {
                    observeDownload(it)
                }
            }
        })
    }
}
