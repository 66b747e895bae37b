/*
 * Obtains the AdViewModel through Koin, keeping it in the activity's ViewModelStore. Because of
 * this, repeated calls from the same activity instance, and calls after a configuration change,
 * get the stored instance instead of a new one.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.main

import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.lifecycle.viewmodel.CreationExtras

import com.cyrelor.feifei.ad.AdViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@MainThread
internal inline fun ComponentActivity.resolveAdViewModel(
    qualifier: Qualifier? = null,
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline parameters: (() -> ParametersHolder)? = null,
): AdViewModel {
    val store = viewModelStore
    // Extras from the caller take priority. Without them, the activity's default creation extras
    // are used.
    val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
    return resolveViewModel(
        AdViewModel::class,
        store,
        extras = extras,
        qualifier = qualifier,
        scope = getKoinScope(),
        parameters = parameters,
    )
}
