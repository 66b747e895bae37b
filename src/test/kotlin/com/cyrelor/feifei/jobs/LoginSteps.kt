package com.cyrelor.feifei.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.loginv2.LoginV2Activity
import com.cyrelor.repository.datasource.CurrentUserDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/**
 * Logging in through the app's own login screen (LoginV2Activity), as a person would: phone, 获取验证码, the code
 * the stand-in server sent, the agreement ticked, 登录. Other job tests may copy or call it.
 */
object LoginSteps {

    /** On an open LoginV2Activity (e.g. after a login gate): logs [phone] in by SMS code; the screen closes. */
    fun loginByCode(host: AppHost, phone: String) {
        check(host.current is LoginV2Activity) { "not on the login screen: ${host.current}" }
        host.type("edit_phone", phone)
        host.click("btn_send_code")
        host.type("edit_verify_code", host.server.state.lastSmsCode(phone))
        host.view("text_login_agreement").isSelected = true
        host.click("btn_login")
        host.settle(2000)   // the 登录成功 tip shows, then the screen closes
    }

    /** From any screen: opens the login screen and logs [phone] in by SMS code. */
    fun openAndLogin(host: AppHost, phone: String) {
        host.launch(LoginV2Activity::class.java)
        loginByCode(host, phone)
    }

    /** The app's own view of the session: true while it holds a guest (or no) login. */
    fun isGuest(): Boolean = runBlocking { getKoin().get<CurrentUserDataSource>().isGuest().first() != false }

    /** The token the app sends now. */
    fun token(): String? = runBlocking { getKoin().get<CurrentUserDataSource>().getToken().first() }

    /** The words of the app's latest tip (its toasts are QMUI tip dialogs), shown or already gone. */
    fun lastTip(): String {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        ShadowDialog.getLatestDialog()?.window?.decorView?.let(::walk)
        return out.joinToString(" ")
    }

    /**
     * Server-side precondition, not through the app: [phone] is a registered user whose password is [password]
     * (code login creates it, then "forgot password" sets the password).
     */
    fun registerWithPassword(host: AppHost, phone: String, password: String) {
        fun post(path: String, body: String) {
            val c = URL(host.server.baseUrl() + "/api/v1/" + path).openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
            check(c.inputStream.use { it.readBytes().decodeToString() }.contains("\"code\":0")) { "$path failed" }
        }
        val code = { host.server.state.lastSmsCode(phone) }
        post("user/sendCode", """{"phone":"$phone"}""")
        post("user/userPhoneLogin", """{"phone":"$phone","code":"${code()}"}""")
        post("user/sendCode", """{"phone":"$phone"}""")
        post("user/resetPasswd", """{"phone":"$phone","code":"${code()}","newPassword":"$password"}""")
    }
}
