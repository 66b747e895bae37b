/*
 * Supplies the activity's ViewModelStore when invoked, as a zero-argument function.
 */
package com.cyrelor.feifei.ui.shortdrama

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityStore2(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Queried on each invoke, never cached here.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
