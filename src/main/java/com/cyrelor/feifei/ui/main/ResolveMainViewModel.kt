/*
 * Obtains MainViewModel via Koin, keeping it in the activity's ViewModelStore. Callers sharing
 * that store receive the same instance.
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
internal inline fun ComponentActivity.resolveMainViewModel(
    qualifier: Qualifier? = null,
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline parameters: (() -> ParametersHolder)? = null,
): MainViewModel {
    val store = viewModelStore
    // With no producer given, the activity's defaultViewModelCreationExtras are passed to the
    // factory.
    val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
    return resolveViewModel(
        MainViewModel::class,
        store,
        extras = extras,
        qualifier = qualifier,
        scope = getKoinScope(),
        parameters = parameters,
    )
}
