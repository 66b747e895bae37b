package com.cyrelor.feifei.jobs

import android.Manifest
import android.content.pm.PackageManager
import com.cyrelor.feifei.AppHost
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Issue 16 (5): 客服 on the profile tab shows the QR dialog; saving asks for the image permission, and a refusal
 * says the permission is needed.
 */
@RunWith(RobolectricTestRunner::class)
class CustomServiceTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun savingTheQrAsksForPermission() {
        host.startToMain()
        host.click("button_profile")
        host.click("btn_custom_service")
        assertTrue(host.texts().toString(), "联系客服" in host.texts())
        assertTrue(host.view("image_qr_code").isShown)
        val download = host.view("btn_download")

        fun answer(result: Int) {
            download.performClick()
            host.settle()
            val activity = host.current!!
            val request = shadowOf(activity).lastRequestedPermission
            assertArrayEquals(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        }
        answer(PackageManager.PERMISSION_DENIED)
        assertTrue(host.texts().toString(), host.sees("需要存储权限才能保存图片"))
        host.settle()
        answer(PackageManager.PERMISSION_GRANTED)
        println("DIAG " + host.texts() + " " + org.robolectric.shadows.ShadowDialog.getShownDialogs().map { it.javaClass.simpleName + it.isShowing })
        assertTrue(host.texts().toString(), host.sees("开始下载图片..."))
    }
}
