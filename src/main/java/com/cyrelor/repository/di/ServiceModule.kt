/*
 * Registers Koin singletons for eight Retrofit service interfaces, each built from the same
 * Retrofit instance, which Koin must already be able to resolve.
 */
package com.cyrelor.repository.di

import com.cyrelor.repository.network.api.service.AdService
import com.cyrelor.repository.network.api.service.CommentService
import com.cyrelor.repository.network.api.service.JuXingService
import com.cyrelor.repository.network.api.service.MovieService
import com.cyrelor.repository.network.api.service.PayService
import com.cyrelor.repository.network.api.service.TaskService
import com.cyrelor.repository.network.api.service.UpdateService
import com.cyrelor.repository.network.api.service.UserService
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Each single builds its service proxy lazily on first injection and reuses it afterward; if no
 * Retrofit can be resolved, that first lookup throws instead of failing at startup.
 */
val serviceModule = module {
    single { get<Retrofit>().create(UserService::class.java) }
    single { get<Retrofit>().create(MovieService::class.java) }
    single { get<Retrofit>().create(CommentService::class.java) }
    single { get<Retrofit>().create(UpdateService::class.java) }
    single { get<Retrofit>().create(AdService::class.java) }
    single { get<Retrofit>().create(PayService::class.java) }
    single { get<Retrofit>().create(JuXingService::class.java) }
    single { get<Retrofit>().create(TaskService::class.java) }
}
