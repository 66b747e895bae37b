package com.cyrelor.feifei

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app for a person, outside the test suite (no Surefire include matches its name):
 *
 *   mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false -Dapp.steps="click:btn_accept,wait:2000,back"
 *
 * It starts the stand-in backend, launches app.activity (default: the launcher) as a device would, runs the steps
 * in app.steps (click:<id>, type:<id>=<text>, swipe:<pager id>, back, wait:<ms>), and after the start and each step
 * prints the current activity and the texts on screen and writes a PNG to target/run-app/.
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
            @Suppress("UNCHECKED_CAST")
            host.launch(Class.forName(System.getProperty("app.activity", AppHost.LAUNCHER)) as Class<out Activity>)
            report(host, out, "0-start")
            System.getProperty("app.steps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
                .forEachIndexed { i, step ->
                    println(">>> $step")
                    val arg = step.substringAfter(':', "")
                    when (step.substringBefore(':')) {
                        "click" -> host.click(arg)
                        "type" -> host.type(arg.substringBefore('='), arg.substringAfter('='))
                        "swipe" -> host.swipe(arg)
                        "back" -> host.back()
                        "wait" -> host.settle(arg.toLong())
                        else -> error("unknown step $step")
                    }
                    report(host, out, "${i + 1}-${step.replace(Regex("[^A-Za-z0-9_]"), "_")}")
                }
        } finally {
            host.close()
        }
    }

    private fun report(host: AppHost, dir: File, name: String) {
        val activity = host.current
        println("=== ${activity?.javaClass?.name ?: "(no activity)"}${if (activity?.isFinishing == true) " [finishing]" else ""}")
        host.texts().forEach { println("  | $it") }
        val png = File(dir, "$name.png")
        host.screenshot(png)
        println("screenshot: ${png.path}")
    }
}
