/*
 * Declares three Preferences DataStores as Context extension properties and registers each as a
 * Koin singleton under the string qualifier that dataSourceModule uses.
 */
package com.cyrelor.repository.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The top-level delegate keeps one DataStore per file, because opening two DataStores on the same
 * file at once is an error.
 */
val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "com.cyrelor.feifei.userDataStore",
)
val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "com.cyrelor.feifei.appDataStore"
)
val Context.adDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "com.cyrelor.feifei.adDataStore"
)

val dataStoreModule = module {
    // The named qualifier tells apart three bindings of the same type, and androidContext must be
    // supplied when Koin starts.
    single<DataStore<Preferences>>(qualifier = named("userDataStore")) {
        androidContext().userDataStore
    }

    single<DataStore<Preferences>>(qualifier = named("appDataStore")) {
        androidContext().appDataStore
    }

    single<DataStore<Preferences>>(qualifier = named("adDataStore")) {
        androidContext().adDataStore
    }
}
