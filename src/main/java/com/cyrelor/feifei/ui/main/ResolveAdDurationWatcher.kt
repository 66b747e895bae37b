/*
 * Looks up an AdDurationWatcher for MainActivity in the activity's Koin scope, passing along an
 * optional qualifier and lazily built parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.main

import android.content.ComponentCallbacks

import com.cyrelor.feifei.duration.AdDurationWatcher

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal fun MainActivity.resolveAdDurationWatcher(
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null,
): AdDurationWatcher {
    // The upcast selects the getKoinScope extension declared for ComponentCallbacks receivers.
    val callbacks: ComponentCallbacks = this
    return callbacks.getKoinScope().get(
        clazz = AdDurationWatcher::class,
        qualifier = qualifier,
        parameters = parameters,
    )
}
