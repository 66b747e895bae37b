// Stand-in for the click-throttling helper the app imports (as viewclick / throttle.ThrottleClicks), not
// the real library.
package viewclick

import android.os.SystemClock
import android.view.View

/** A click listener that runs block at most once per interval (ms); clicks in between are dropped. */
fun throttleClick(interval: Long = 200, block: (View) -> Unit): View.OnClickListener {
    var last = 0L
    return View.OnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            block(view)
        }
    }
}
