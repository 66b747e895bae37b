/*
 * Gathers the repository layer's Koin modules into one list so they can be loaded together.
 */
package com.cyrelor.repository.di

import org.koin.core.module.Module

val allRepositoryModules: List<Module> = listOf(
    networkModule,
    databaseModule,
    dataSourceModule,
    serviceModule,
    dataStoreModule,
    dispatchersModule,
    repositoryModule
)
