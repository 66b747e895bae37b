// Stand-in for Splitties' views module (splitties.views), not the real library: onClick.
package splitties.views

import android.view.View

inline fun View.onClick(crossinline body: () -> Unit) {
    setOnClickListener { body() }
}
