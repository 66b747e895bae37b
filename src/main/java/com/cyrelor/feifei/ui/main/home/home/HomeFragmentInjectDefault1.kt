/*
 * Deferred lookup: invoking it resolves a HomeDataSource from the Koin scope of the held
 * ComponentCallbacks, passing along the optional qualifier and parameters.
 */
package com.cyrelor.feifei.ui.main.home.home

import android.content.ComponentCallbacks
import datasource.HomeDataSource
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HomeFragmentInjectDefault1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
): Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // The lookup repeats on each invoke, and no result is cached here.
        return callbacks.getKoinScope().get<HomeDataSource>(qualifier, parameters)
    }
}
