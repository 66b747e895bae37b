package com.cyrelor.feifei.utils

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.cyrelor.feifei.ui.loginv2.LoginV2Activity
import com.cyrelor.utils.LOG

/**
 * Starts the login flow. No carrier one-click login is available on this device, so this opens the
 * app's own login page, which its callers offer as the other way to log in. The two codes are
 * passed on as the login page's "movieId" and "section" extras (MoviePlayActivity passes the movie
 * and section to unlock after login).
 */
class PhoneAuthHelper(private val activity: FragmentActivity) {

    fun startAuth(requestCode: Int = -1, resultCode: Int = Activity.RESULT_OK) {
        LOG.d(TAG, "startAuth requestCode $requestCode, resultCode $resultCode")
        val intent = Intent(activity, LoginV2Activity::class.java)
            .putExtra("movieId", requestCode)
            .putExtra("section", resultCode)
        activity.startActivity(intent)
    }

    companion object {
        private const val TAG = "PhoneAuthHelper"

        /**
         * Closes the one-click auth page after a login on the app's own page. No auth page is
         * opened here, so there is nothing to close.
         */
        @JvmStatic
        fun closeAuthPageAfterCustomLogin() {
            LOG.d(TAG, "closeAuthPageAfterCustomLogin: no auth page open")
        }
    }
}
