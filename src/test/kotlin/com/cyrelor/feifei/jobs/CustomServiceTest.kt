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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * 客服 on the profile tab shows the QR dialog; saving asks for the image permission, a refusal says
 * the permission is needed, and with the permission the QR image is downloaded and saved to the gallery.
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

        download.performClick()
        host.settle()
        val activity = host.current!!
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions)
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        assertTrue(host.texts().toString(), host.sees("需要存储权限才能保存图片"))
        host.settle()

        // Once the permission is granted (in the system's settings), saving starts the download at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The tips shown since the tap, those already gone too: the download's own answer may replace the first at once.
        val before = AccountSteps.tips().size
        download.performClick()
        assertTrue(AccountSteps.tips().toString(), AccountSteps.tips().drop(before).any { "开始下载图片..." in it })
        // The QR image (the support QR setting points at the stand-in server) is downloaded and saved.
        host.until("图片已保存到相册") { AccountSteps.tips().drop(before).any { "图片已保存到相册" in it } }
    }
}
