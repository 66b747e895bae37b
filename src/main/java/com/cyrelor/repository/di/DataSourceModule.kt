/*
 * Koin module that binds each data source interface to a local implementation as a singleton, each
 * built on a Preferences DataStore looked up by qualifier name.
 */
package com.cyrelor.repository.di

import com.cyrelor.repository.datasource.AdDataSource
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.datasource.TabConfigDataSource
import com.cyrelor.repository.datasource.local.AdDataSourceImpl
import com.cyrelor.repository.datasource.local.AppDataSourceImpl
import com.cyrelor.repository.datasource.local.CurrentUserLocalDataSource
import com.cyrelor.repository.datasource.local.TabConfigDataSourceImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dataSourceModule = module {
    single<CurrentUserDataSource> {
        // The qualifier string must match a name registered in dataStoreModule, or Koin fails when
        // this singleton is first resolved.
        CurrentUserLocalDataSource(dataStore = get(named("userDataStore")))
    }

    single<AppDataSource> {
        AppDataSourceImpl(dataStore = get(named("appDataStore")))
    }

    single<AdDataSource> {
        AdDataSourceImpl(dataStore = get(named("adDataStore")))
    }

    single<TabConfigDataSource> {
        // Gets the same appDataStore singleton as AppDataSourceImpl, so both read and write one
        // preferences file.
        TabConfigDataSourceImpl(dataStore = get(named("appDataStore")))
    }
}
