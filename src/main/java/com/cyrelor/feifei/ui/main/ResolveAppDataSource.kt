/*
 * Looks up the AppDataSource for MainActivity in the activity's Koin scope, forwarding the
 * optional qualifier and parameter factory.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.main

import android.content.ComponentCallbacks

import com.cyrelor.repository.datasource.AppDataSource

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal fun MainActivity.resolveAppDataSource(
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null,
): AppDataSource {
    // Assigning to ComponentCallbacks picks the Koin extension defined for that receiver type.
    val callbacks: ComponentCallbacks = this
    return callbacks.getKoinScope().get(
        clazz = AppDataSource::class,
        qualifier = qualifier,
        parameters = parameters,
    )
}
