/*
 * Yields the ViewModelStore owned by the wrapped activity on invocation.
 */
package com.cyrelor.feifei.ui.shortdrama

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityStore8(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * The store is looked up anew on every call.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
