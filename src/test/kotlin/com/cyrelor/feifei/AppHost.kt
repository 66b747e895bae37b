package com.cyrelor.feifei

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.cyrelor.feifei.jobs.allViews
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * The app's host under Robolectric, as a device would be: the stand-in backend on a free local port with the app's
 * API setting pointed at it, activities started from the launcher, every activity the app starts brought up in
 * turn, back and finish returning to the one below. Used by RunApp (a person drives it) and by the job tests.
 */
class AppHost {

    companion object {
        const val LAUNCHER = "com.cyrelor.feifei.ui.launcher.LauncherActivity"
    }

    val server: StubServer = StubServer.start(0)
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    /** A screen started for a result: the screen that asked for it and the intent that started it. */
    private val resultTo = HashMap<ActivityController<out Activity>, Pair<Activity, Intent>>()
    /** What the app asked of other apps (the installer, a browser), which the host does not bring up. */
    val startedOutside = mutableListOf<Intent>()
    /** Any activity: Robolectric's list of starts for a result is read through one. */
    private var anyActivity: Activity? = null

    init {
        System.setProperty("feifei.api.baseUrl", server.baseUrl())
    }

    val current: Activity? get() = stack.lastOrNull()?.get()

    fun launch(cls: Class<out Activity>, intent: Intent? = null): Activity {
        val controller = Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls))
        stack.lastOrNull()?.pause()?.stop()
        stack.addLast(controller)
        controller.setup()
        anyActivity = anyActivity ?: controller.get()
        settle()
        return controller.get()
    }

    /** Lets the main looper (and the work it waits for) run, then follows what the app started or finished. */
    fun settle(millis: Long = 500) {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 5))
            Thread.sleep(millis / 20)
        }
        follow()
    }

    /** Settles until [done] holds, for what loads in the background (slower under load); fails after [millis]. */
    fun until(what: String, millis: Long = 60_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!runCatching(done).getOrDefault(false)) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what on ${current?.javaClass?.simpleName}: ${runCatching { texts() }.getOrNull()}" }
            settle(200)
        }
    }

    private fun follow() {
        while (true) {
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
            val requestCode = requestCodeOf(next)
            @Suppress("UNCHECKED_CAST")
            val cls = next.component?.className?.let { runCatching { Class.forName(it) as Class<out Activity> }.getOrNull() }
            if (cls == null) { startedOutside += next; continue }
            val caller = stack.lastOrNull()
            caller?.pause()?.stop()
            val controller = Robolectric.buildActivity(cls, next)
            if (requestCode >= 0 && caller != null) resultTo[controller] = caller.get() to next
            stack.addLast(controller)
            controller.setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        while (true) {   // a finished screen is destroyed wherever it stands, as the system does
            val done = stack.lastOrNull { it.get().isFinishing } ?: break
            val wasTop = done === stack.last()
            stack.remove(done)
            (if (wasTop) done.pause().stop() else done).destroy()   // one below the top is stopped already
            resultTo.remove(done)?.let { (caller, request) ->   // the result goes to the screen that asked for it
                if (!caller.isDestroyed) shadowOf(caller).receiveResult(request, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
            }
            if (wasTop) stack.lastOrNull()?.restart()?.resume()   // restart() starts the activity too
        }
        turnToRequestedOrientation()
    }

    /** The top screen asked for landscape or portrait: the device turns and the screen gets the configuration change. */
    private fun turnToRequestedOrientation() {
        val top = stack.lastOrNull() ?: return
        val wanted = when (top.get().requestedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE -> Configuration.ORIENTATION_LANDSCAPE
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT -> Configuration.ORIENTATION_PORTRAIT
            else -> return
        }
        if (top.get().resources.configuration.orientation == wanted) return
        RuntimeEnvironment.setQualifiers(if (wanted == Configuration.ORIENTATION_LANDSCAPE) "+land" else "+port")
        top.configurationChange()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The request code [started] was started with (-1: not for a result), from Robolectric's record of starts. */
    private fun requestCodeOf(started: Intent): Int {
        val shadow = shadowOf(anyActivity ?: return -1)
        while (true) {
            val entry = shadow.nextStartedActivityForResult ?: return -1
            if (entry.intent === started) return entry.requestCode
        }
    }

    /** The dialog on top of the current screen (the last shown of its showing dialogs), if one is showing. */
    val dialog: Dialog? get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && activityOf(it.context).let { a -> a == null || a === current } }

    fun activityOf(context: Context): Activity? =
        context as? Activity ?: (context as? ContextWrapper)?.baseContext?.let(::activityOf)

    /** The windows a person sees, the top one first: a showing dialog, then the activity. */
    private fun windows(): List<View> = listOfNotNull(dialog?.window?.decorView, current?.window?.decorView)

    /**
     * A first launch up to the main tabs: the launcher, consent given in the privacy dialog, then the first-start
     * prompts put away as a person would (teen mode declined, the daily sign-in page and the recommendation closed).
     */
    fun startToMain(): Activity {
        launch(Class.forName(LAUNCHER).asSubclass(Activity::class.java))
        click("btn_accept")
        return putAwayPrompts()
    }

    /** Puts away the first-start prompts (teen mode declined, the sign-in page and the recommendation closed). */
    fun putAwayPrompts(): Activity {
        repeat(6) {
            settle()
            val top = current ?: return@repeat
            when {
                top.javaClass.simpleName == "SignH5Activity" -> { top.finish(); settle() }
                dialog != null && has("btn_cancel") -> click("btn_cancel")
                dialog != null && has("btn_close") -> click("btn_close")
            }
        }
        return current!!.also { check(it.javaClass.simpleName == "MainActivity") { "ended on ${it.javaClass.name}" } }
    }

    fun has(idName: String): Boolean = runCatching { view(idName) }.isSuccess

    fun view(idName: String): View {
        val activity = current ?: error("no activity")
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        return windows().firstNotNullOfOrNull { it.findViewById<View>(id) }
            ?: error("no view #$idName in ${activity.javaClass.simpleName}")
    }

    /** Taps the [n]-th shown view with the id [idName] (see [shown]), or its nearest clickable parent. */
    fun click(idName: String, n: Int = 1) {
        val activity = current ?: error("no activity")
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        tapThrough(shown(n, "#$idName") { it.id == id }, "#$idName")
        settle()
    }

    /**
     * Taps the [n]-th shown view (see [shown]) whose text is [text], or its nearest clickable parent; where [text] is
     * a link inside a longer text (a ClickableSpan), that link.
     */
    fun clickText(text: String, settleAfter: Boolean = true, n: Int = 1) {
        fun link(v: View) = ((v as? TextView)?.text as? Spanned)?.let { spanned ->
            spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
                .firstOrNull { spanned.substring(spanned.getSpanStart(it), spanned.getSpanEnd(it)) == text }
        }
        val v = shown(n, "'$text'") { it is TextView && (it.text.toString() == text || link(it) != null) }
        if ((v as TextView).text.toString() == text) tapThrough(v, "'$text'") else link(v)!!.onClick(v)
        if (settleAfter) settle()
    }

    /** A finger on [v] reaches it, or the nearest clickable parent where it takes no click. */
    private fun tapThrough(v: View, what: String) {
        var c: View? = v
        while (c != null && !c.isClickable) c = c.parent as? View
        (c ?: error("nothing clickable around $what")).performClick()
    }

    /**
     * The [n]-th (from 1) shown view that [matches], windows top first: first counting those inside the screen, then
     * also those scrolled or paged away.
     */
    private fun shown(n: Int, what: String, matches: (View) -> Boolean): View {
        val found = LinkedHashSet<View>()
        fun walk(v: View, onScreen: Boolean) {
            if (v.visibility != View.VISIBLE || onScreen && !v.getGlobalVisibleRect(Rect())) return
            if (matches(v)) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), onScreen)
        }
        windows().forEach { walk(it, true) }
        windows().forEach { walk(it, false) }
        return found.elementAtOrNull(n - 1) ?: error("no shown view $what${if (n > 1) " number $n" else ""} in ${current?.javaClass?.simpleName}")
    }

    fun type(idName: String, text: String) { (view(idName) as EditText).setText(text); settle(100) }

    /** Types into the only text box of the dialog shown (one with no id). */
    fun typeInDialog(text: String) {
        allViews(dialog?.window?.decorView ?: error("no dialog shown")).filterIsInstance<EditText>().single().setText(text)
        settle(100)
    }

    /** The keyboard's action key (search, done, ...) on the text box [idName]. */
    fun enter(idName: String) {
        val box = view(idName) as TextView
        box.onEditorAction((box.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { it != EditorInfo.IME_ACTION_UNSPECIFIED } ?: EditorInfo.IME_ACTION_DONE)
        settle()
    }

    /** Answers the permission the current screen asked for last, as a person does in the system's dialog. */
    fun answerPermission(allow: Boolean) {
        val activity = current ?: error("no activity")
        val request = shadowOf(activity).lastRequestedPermission ?: error("no permission asked")
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The system's answer comes back as the result of the permission request, which also ends the request.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
            Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(request.requestedPermissions.size) { result }))
        settle()
    }

    fun swipe(idName: String) {
        when (val v = view(idName)) {
            is ViewPager2 -> v.currentItem = v.currentItem + 1
            is ViewPager -> v.currentItem = v.currentItem + 1
            else -> error("#$idName is no pager")
        }
        settle()
    }

    fun back() {
        when (val activity = current) {
            is androidx.activity.ComponentActivity -> activity.onBackPressedDispatcher.onBackPressed()
            else -> @Suppress("DEPRECATION") activity?.onBackPressed()
        }
        settle()
    }

    /** The texts a person sees on the current screen, top to bottom. */
    fun texts(): List<String> = windows().flatMap(::textsIn)

    /** The texts of the visible views under [root], top to bottom. */
    fun textsIn(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The activity with a showing dialog drawn over it, centred as a dialog window is. */
    fun screenshot(file: File) {
        val root = current?.window?.decorView ?: return
        if (root.width <= 0 || root.height <= 0) return
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        root.draw(canvas)
        dialog?.window?.decorView?.takeIf { it.width > 0 }?.let { top ->
            canvas.drawARGB(96, 0, 0, 0)
            canvas.translate((root.width - top.width) / 2f, (root.height - top.height) / 2f)
            top.draw(canvas)
        }
        file.parentFile.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * What the lifecycle library's startup entry does on a device before the app starts (the Maven build merges no
     * library manifest, so nothing does it here): ProcessLifecycleOwner follows the activities. Call before launch.
     */
    fun startProcessLifecycle() {
        val app = RuntimeEnvironment.getApplication()
        androidx.lifecycle.LifecycleDispatcher.init(app)
        androidx.lifecycle.ProcessLifecycleOwner.Companion::class.java
            .getDeclaredMethod("init\$lifecycle_process_release", android.content.Context::class.java)
            .invoke(androidx.lifecycle.ProcessLifecycleOwner.Companion, app)
    }

    /** The home button: the top screen is paused and stopped, the app goes to the background. */
    fun toBackground() {
        stack.lastOrNull()?.pause()?.stop()
        settle()
    }

    /** Back to the app from the launcher of the device: the top screen starts again. */
    fun toForeground() {
        stack.lastOrNull()?.restart()?.resume()
        settle()
    }

    fun close() {
        while (stack.isNotEmpty()) runCatching { stack.removeLast().pause().stop().destroy() }
        server.stop()
    }
}
