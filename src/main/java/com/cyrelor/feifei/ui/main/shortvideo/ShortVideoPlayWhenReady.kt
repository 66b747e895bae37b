/*
 * Listener that starts playback of the first item, at the initial seek position, once the adapter
 * has content.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import kotlin.jvm.internal.Ref

class ShortVideoPlayWhenReady(
    private val didStart: Ref.BooleanRef,
    private val activity: ShortVideoActivity,
    private val initialSeek: Long
) : () -> Unit {
    override fun invoke() {
        if (didStart.element) return
        // An empty page update leaves the listener registered, so the next update can retry.
        if (activity.adapter.itemCount <= 0) return
        didStart.element = true
        // Runs only once: stop listening before starting the first item.
        activity.adapter.removeOnPagesUpdatedListener(this)
        activity.playWhenHolderReady(0, initialSeek)
    }
}
