package com.cyrelor.feifei

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Starts the app for a person, outside the test suite (no Surefire include matches its name):
 *
 *   mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false -Dapp.steps="click:btn_accept,wait:2000,back"
 *
 * It starts the stand-in backend and the process lifecycle, launches app.activity (default: the launcher) as a device
 * would, runs the steps in app.steps (README "Start the app"), and after the start and each step prints the current
 * activity, the texts on screen and the tips shown since, and writes a PNG to target/run-app/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {

    @Test
    fun run() {
        val host = AppHost()
        val out = File(System.getProperty("app.out", "target/run-app"))
        try {
            host.startProcessLifecycle()
            @Suppress("UNCHECKED_CAST")
            host.launch(Class.forName(System.getProperty("app.activity", AppHost.LAUNCHER)) as Class<out Activity>)
            report(host, out, "0-start")
            System.getProperty("app.steps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
                .forEachIndexed { i, step ->
                    println(">>> $step")
                    val arg = step.substringAfter(':', "")
                    fun nth() = arg.substringAfter('#', "1").toInt()   // click:<id>#<n>, tap:<text>#<n>: the n-th such view
                    when (step.substringBefore(':')) {
                        "click" -> host.click(arg.substringBefore('#'), nth())
                        "tap" -> host.clickText(arg.substringBefore('#'), n = nth())
                        "type" -> if (arg.startsWith('=')) host.typeInDialog(arg.substring(1))
                            else host.type(arg.substringBefore('='), arg.substringAfter('='))
                        "code" -> host.type(arg.substringBefore('='),
                            host.server.state.lastSmsCode(arg.substringAfter('=')) ?: error("no code sent to ${arg.substringAfter('=')}"))
                        "enter" -> host.enter(arg)
                        "swipe" -> host.swipe(arg)
                        "back" -> host.back()
                        "home" -> host.toBackground()
                        "resume" -> host.toForeground()
                        "allow", "deny" -> host.answerPermission(step == "allow")
                        "launch" -> host.launch(Class.forName(arg).asSubclass(Activity::class.java))
                        "wait" -> host.settle(arg.toLong() / 4)   // settle(ms) runs the app's clock 4 ms per ms
                        else -> error("unknown step $step")
                    }
                    report(host, out, "${i + 1}-${step.replace(Regex("[^A-Za-z0-9_]"), "_")}")
                }
        } finally {
            host.close()
        }
    }

    private var dialogsSeen = 0
    private var toastsSeen = 0
    private var outsideSeen = 0

    private fun report(host: AppHost, dir: File, name: String) {
        val activity = host.current
        println("=== ${activity?.javaClass?.name ?: "(no activity)"}${if (activity?.isFinishing == true) " [finishing]" else ""}")
        host.texts().forEach { println("  | $it") }
        // Tips (tip dialogs, toasts) shown since the last report, also those already gone or left on a closed screen.
        val dialogs = ShadowDialog.getShownDialogs()
        dialogs.drop(dialogsSeen).filter { !it.isShowing || host.activityOf(it.context)?.isDestroyed == true }.forEach { d ->
            println("  tip: " + (d.window?.decorView?.let(host::textsIn) ?: emptyList()).joinToString(" "))
        }
        dialogsSeen = dialogs.size
        if (ShadowToast.shownToastCount() > toastsSeen) println("  toast: ${ShadowToast.getTextOfLatestToast()}")
        toastsSeen = ShadowToast.shownToastCount()
        host.startedOutside.drop(outsideSeen).forEach { started ->
            val pay = host.weChat.payRequestIn(started)?.let { "(WeChat pay request, prepayId ${it.prepayId})" }
            println("  outside the app: " + listOfNotNull(started.component?.flattenToShortString(), started.action, started.type, started.data, pay).joinToString(" "))
        }
        outsideSeen = host.startedOutside.size
        val png = File(dir, "$name.png")
        host.screenshot(png)
        println("screenshot: ${png.path}")
    }
}
