package com.cyrelor.feifei.ui.shortdrama

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * A null producer is allowed; the producer is called again on every invoke, and its result is not
 * cached here.
 */
class ActivityExtras3(private val extrasProducer: Function0<CreationExtras>?, private val activity: ComponentActivity) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Falls back to the activity's default extras when there is no producer or it yields none
        val result = extrasProducer?.invoke()
        return if (result != null) {
            result
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}
