package com.cyrelor.feifei.ad

import android.app.Activity
import android.view.ViewGroup

/**
 * One ad of any kind: loaded for a code id, shown in a container (or full screen when the group is
 * null), then destroyed.
 */
interface Ad {
    val id: String

    fun load(activity: Activity, codeId: String, adCallback: AdCallback)

    fun display(group: ViewGroup?)

    fun destroy()
}
