/*
 * Obtains YoungModeViewModel through Koin, keeping it in the calling activity's ViewModelStore.
 * The activity and anything else using that store therefore see one shared instance.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.main

import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.lifecycle.viewmodel.CreationExtras

import com.cyrelor.feifei.ui.main.profile.YoungModeViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@MainThread
internal inline fun ComponentActivity.resolveYoungModeViewModel(
    qualifier: Qualifier? = null,
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline parameters: (() -> ParametersHolder)? = null,
): YoungModeViewModel {
    // The instance is cached in this store and survives configuration changes until the activity
    // finishes.
    val store = viewModelStore
    // When no extras producer is given, the activity's default creation extras are passed instead.
    val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
    return resolveViewModel(
        YoungModeViewModel::class,
        store,
        extras = extras,
        qualifier = qualifier,
        scope = getKoinScope(),
        parameters = parameters,
    )
}
