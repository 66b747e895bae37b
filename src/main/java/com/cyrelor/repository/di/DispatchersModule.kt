/*
 * Binds Dispatchers.IO and Dispatchers.Default as Koin singletons qualified "io" and "default", so
 * injectors pick one by name.
 */
package com.cyrelor.repository.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dispatchersModule: Module = module {
    single<CoroutineDispatcher>(named("io"))      { Dispatchers.IO }
    single<CoroutineDispatcher>(named("default")) { Dispatchers.Default }
}
