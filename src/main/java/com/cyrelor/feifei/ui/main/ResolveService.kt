/*
 * Looks up MainService in MainActivity's Koin scope with an optional qualifier and parameters.
 */
package com.cyrelor.feifei.ui.main

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import service.MainService

internal fun MainActivity.resolveService(
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null,
): MainService {
    // This upcast selects the ComponentCallbacks form of getKoinScope.
    val callbacks: ComponentCallbacks = this
    return callbacks.getKoinScope().get(
        clazz = MainService::class,
        qualifier = qualifier,
        parameters = parameters,
    )
}
