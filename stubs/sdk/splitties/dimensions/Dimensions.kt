// Stand-in for Splitties' dimensions module (splitties.dimensions), not the real library: dip on Context,
// View and Fragment.
package splitties.dimensions

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Float = value * resources.displayMetrics.density

fun View.dip(value: Int): Int = context.dip(value)

fun View.dip(value: Float): Float = context.dip(value)

fun Fragment.dip(value: Int): Int = requireContext().dip(value)

fun Fragment.dip(value: Float): Float = requireContext().dip(value)
