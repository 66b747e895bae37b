package com.cyrelor.feifei.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrelor.feifei.AppHost
import org.robolectric.shadows.ShadowDialog

/** Steps the wallet / VIP / invite-code job tests share: the app's own login screen, tips, activity results. */
object AccountSteps {

    /** On an open LoginV2Activity (after a login gate): logs [phone] in by SMS code; the screen closes. */
    fun loginByCode(host: AppHost, phone: String) {
        check(host.current?.javaClass?.simpleName == "LoginV2Activity") { "not on the login screen: ${host.current}" }
        host.type("edit_phone", phone)
        host.click("btn_send_code")
        host.type("edit_verify_code", host.server.state.lastSmsCode(phone))
        host.view("text_login_agreement").isSelected = true
        host.click("btn_login")
        host.settle(2000)
    }

    /** The words of every tip dialog (the app's toasts) shown so far, newest last. */
    fun tips(): List<String> = ShadowDialog.getShownDialogs().map { d ->
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        d.window?.decorView?.let(::walk)
        out.joinToString(" ")
    }
}
