// Stand-in for the context helper the app imports (as activity.asActivityOrNull), not the real library.
package activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The Activity this context is, or wraps; null if there is none. */
fun Context.asActivityOrNull(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
