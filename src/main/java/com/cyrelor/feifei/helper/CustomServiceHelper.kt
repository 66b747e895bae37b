/*
 * Shows a customer-service dialog whose download action fetches a QR code image through Ketch and
 * saves it into the system gallery, reporting each outcome with a toast. show() builds the dialog,
 * and its download click runs checkPermissionAndDownload. That method picks a permission by SDK
 * level and either downloads at once or launches one of two permission launchers, whose granted
 * callbacks also start the download. The download is observed in a lifecycle-bound coroutine until
 * it succeeds or fails. The dialog and the job live in two fields that release() tears down.
 */
package com.cyrelor.feifei.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ketch.Ketch
import com.ketch.Status
import com.cyrelor.feifei.utils.ImageUtils
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.feifei.utils.toast
import com.cyrelor.feifei.views.CustomServiceDialog
import com.cyrelor.repository.network.ApiConfig
import com.cyrelor.utils.LOG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.io.File

/**
 * Context, lifecycle owner and toast host are supplied as lambdas, so each one is resolved at the
 * moment it is used rather than captured at construction. This is what lets the Fragment
 * constructor follow the fragment's current view lifecycle.
 */
class CustomServiceHelper private constructor(
    caller: ActivityResultCaller,
    private val lifecycleOwnerProvider: () -> LifecycleOwner,
    private val contextProvider: () -> Context,
    private val toastHostProvider: () -> FragmentActivity,
    private val ketch: Ketch,
    private val qrCodeUrl: String = DEFAULT_QR_CODE_URL,
) {
    /**
     * Holds the coroutine observing the current download. A new download cancels the previous one,
     * and release() also cancels it.
     */
    private var downloadJob: Job? = null
    private var customServiceDialog: CustomServiceDialog? = null
    private val requestMediaImagesPermissionLauncher: ActivityResultLauncher<String>
    private val requestStoragePermissionLauncher: ActivityResultLauncher<String>

    init {
        // registerForActivityResult must be called before the caller reaches STARTED, so the
        // helper has to be constructed early, for example as a property or in onCreate. Calling it
        // later throws.
        requestMediaImagesPermissionLauncher = caller.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                downloadQrCodeImage()
            } else {
                toastHostProvider().failToast("需要存储权限才能保存图片")
            }
        }
        requestStoragePermissionLauncher = caller.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                downloadQrCodeImage()
            } else {
                toastHostProvider().failToast("需要存储权限才能保存图片")
            }
        }
    }

    /**
     * 检查权限并开始下载流程
     * 根据Android版本动态申请不同权限
     */
    private fun checkPermissionAndDownload() {
        // Branches from newest to oldest. Android 13 and up check READ_MEDIA_IMAGES, Android 10 to
        // 12 skip permissions entirely, and older versions check WRITE_EXTERNAL_STORAGE. A missing
        // permission is requested, and the download then starts from that launcher's callback.
        when {
            // Android 13及以上：需要申请图片权限
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (ContextCompat.checkSelfPermission(
                        contextProvider(),
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    downloadQrCodeImage()
                } else {
                    requestMediaImagesPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
                }
            }
            // Android 10-12：无需存储权限
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                downloadQrCodeImage()
            }
            // Android 10以下：需要申请存储权限
            else -> {
                if (ContextCompat.checkSelfPermission(
                        contextProvider(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    downloadQrCodeImage()
                } else {
                    requestStoragePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }
    }

    /**
     * 下载二维码图片
     */
    private fun downloadQrCodeImage() {
        // Cancels any previous observation so that two download clicks never leave two collectors
        // showing toasts.
        downloadJob?.cancel()
        toastHostProvider().toast("开始下载图片...")

        val context = contextProvider()
        // 启动下载任务
        val downloadId = ketch.download(url = qrCodeUrl, path = context.filesDir.path)
        LOG.d(TAG, "start download url $qrCodeUrl")
        // Declared outside repeatOnLifecycle so it survives each restart of the block. When the
        // lifecycle returns to STARTED, the flow is collected again, and a terminal status that
        // was already handled is ignored.
        var isCompleted = false
        val lifecycleOwner = lifecycleOwnerProvider()
        downloadJob = lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the owner is at least STARTED. It is suspended when the
            // owner is stopped and resumed when it starts again. The Ketch download itself keeps
            // running regardless.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED){
                 ketch.observeDownloadById(downloadId)
                     .flowOn(Dispatchers.IO)
                     .collect {
                         // Null emissions are skipped, as is everything after SUCCESS or FAILED.
                         if (it != null && !isCompleted) {
                             when (it.status) {
                                 Status.QUEUED -> LOG.d(TAG, "download queued")
                                 Status.PROGRESS -> LOG.d(TAG, "download in progress, ${it.progress}%, total ${it.total}")
                                 Status.SUCCESS -> {
                                     isCompleted = true
                                     LOG.d(TAG, "download success, path ${it.path}, fileName ${it.fileName}")
                                     // The download was requested into context.filesDir, so this
                                     // file sits in app-private storage until it is copied to the
                                     // gallery below.
                                     val file = File(it.path, it.fileName)
                                     //保存到相册
                                     val fileName = "客服二维码_${System.currentTimeMillis()}.jpg"

                                     // Clears Ketch's stored entry for this download id. The File
                                     // was already built from the status path and name, so the
                                     // save below does not depend on that entry.
                                     ketch.clearDb(downloadId, false)
                                     // 保存图片到系统相册
                                     if (ImageUtils.saveImageToGallery(
                                             context,
                                             file,
                                             fileName
                                         )
                                     ) {
                                         toastHostProvider().successToast("图片已保存到相册")
                                     } else {
                                         toastHostProvider().failToast("保存图片失败")
                                     }

                                     // Cancels the scope running this block, which ends the
                                     // collection once the result has been toasted.
                                     this@repeatOnLifecycle.cancel()
                                 }
                                 // Marks the download complete so that a re-delivered FAILED
                                 // status does not toast the reason twice.
                                 Status.FAILED -> {
                                     isCompleted = true
                                     LOG.e(TAG, "download failed, reason: ${it.failureReason}")
                                     toastHostProvider().failToast("下载失败: ${it.failureReason}")

                                     this@repeatOnLifecycle.cancel()
                                 }
                                 else -> {
                                     LOG.d(TAG, "download status: ${it.status.name}")
                                 }
                             }
                         }
                     }
            }
        }
    }

    /**
     * Dismisses the dialog and stops observing. Call it when the host is destroyed so the dialog
     * and job do not outlive it.
     */
    fun release(){
        customServiceDialog?.dismiss()
        customServiceDialog = null
        downloadJob?.cancel()
        downloadJob = null
    }

    /**
     * 显示客服对话框
     */
    fun show(
        title: String = "联系客服",
        desc: String = "请下载到手机相册后，使用微信打开进行扫码"
    ) {
        // Each call creates a new dialog and overwrites the field, so release() only dismisses the
        // most recent one.
        customServiceDialog = CustomServiceDialog(contextProvider(), title, desc)
        customServiceDialog?.onDownloadClick = {
            checkPermissionAndDownload()
        }
        customServiceDialog?.show()
    }

    /**
     * The lifecycle owner is the fragment's view lifecycle, read when a download starts. The
     * context and activity use requireContext and requireActivity, which throw if the fragment is
     * not attached at that moment.
     */
    constructor(
        fragment: Fragment,
        ketch: Ketch,
        qrCodeUrl: String = DEFAULT_QR_CODE_URL,
    ) : this(
        caller = fragment,
        lifecycleOwnerProvider = { fragment.viewLifecycleOwner },
        contextProvider = { fragment.requireContext() },
        toastHostProvider = { fragment.requireActivity() },
        ketch = ketch,
        qrCodeUrl = qrCodeUrl
    )

    constructor(
        activity: FragmentActivity,
        ketch: Ketch,
        qrCodeUrl: String = DEFAULT_QR_CODE_URL,
    ) : this(
        caller = activity,
        lifecycleOwnerProvider = { activity },
        contextProvider = { activity },
        toastHostProvider = { activity },
        ketch = ketch,
        qrCodeUrl = qrCodeUrl
    )

    companion object {
        private const val TAG = "CustomServiceHelper"
        // Declared as a getter, so ApiConfig.supportQrUrl is read each time a default argument is
        // evaluated, with the fixed URL used when it is null.
        private val DEFAULT_QR_CODE_URL get() = ApiConfig.supportQrUrl ?: "https://download.support.example/support.jpg"
    }

}
