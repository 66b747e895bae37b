/*
 * Hands out the given activity's default ViewModelProvider.Factory whenever this Function0 is
 * invoked.
 */
package com.cyrelor.feifei.ui.shortdrama

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityFactory7(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * No caching: every invoke queries the activity again.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
