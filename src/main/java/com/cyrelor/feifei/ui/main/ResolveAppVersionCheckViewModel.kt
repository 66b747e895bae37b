/*
 * Obtains AppVersionCheckViewModel from Koin, keeping it in this activity's ViewModelStore. The
 * same instance therefore comes back until the store is cleared.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.main

import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@MainThread
internal inline fun ComponentActivity.resolveAppVersionCheckViewModel(
    qualifier: Qualifier? = null,
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline parameters: (() -> ParametersHolder)? = null,
): AppVersionCheckViewModel {
    // The store is read on the main thread, as the annotation requires.
    val store = viewModelStore
    // An extras producer from the caller overrides the activity's default creation extras.
    val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
    return resolveViewModel(
        AppVersionCheckViewModel::class,
        store,
        extras = extras,
        qualifier = qualifier,
        scope = getKoinScope(),
        parameters = parameters,
    )
}
