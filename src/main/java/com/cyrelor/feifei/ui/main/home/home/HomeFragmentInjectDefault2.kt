/*
 * Deferred lookup for AdDurationWatcher: the object keeps the callbacks, qualifier and parameters,
 * and only touches Koin when invoke is called.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.main.home.home

import android.content.ComponentCallbacks
import com.cyrelor.feifei.duration.AdDurationWatcher
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HomeFragmentInjectDefault2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
): Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // If no definition matches, Koin's get throws, so callers see an exception rather than
        // null.
        return callbacks.getKoinScope().get<AdDurationWatcher>(qualifier, parameters)
    }
}
