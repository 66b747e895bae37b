/*
 * Wires the Koin network graph: one shared Gson, a 20 MB disk cache, an OkHttp builder, the client
 * built from it, Retrofit and a ResultFlowTransformer. Each definition is a lazy singleton
 * resolved by type, so Retrofit receives the one built client. The builder pulls an Interceptor
 * from the graph, which must be bound elsewhere or resolution fails on first use.
 */
package com.cyrelor.repository.di

import android.util.Log
import com.google.gson.Gson
import com.cyrelor.repository.network.ApiConfig
import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.gson.GSON
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

val networkModule: Module = module {

    // ── 全局 JSON 序列化引擎 ─────────────────────────────────────────
    // Retrofit 与 ResultFlowTransformer 共享同一个 Gson 实例
    single<Gson> { GSON.gson }

    // ── HTTP 缓存（20MB）──────────────────────────────────────────────
    single {
        val context = androidContext()
        val cacheDir = File(context.cacheDir, "http_cache_repository")
        // 20971520 bytes is 20 × 1024 × 1024, the 20MB logged next.
        val httpCache = Cache(cacheDir, 20971520L)
        Log.i("NetworkModule", "📦 Repository HTTP 缓存已启用: 大小=${20971520L / 1024 / 1024}MB")
        httpCache
    }

    // ── OkHttp Builder ────────────────────────────────────────────────
    single {
        // The builder is itself the singleton, so the cache, timeouts and pool are shared by
        // anything that resolves it.
        OkHttpClient.Builder()
            .cache(get())
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .addNetworkInterceptor(HttpLoggingInterceptor())
            .addInterceptor(get<Interceptor>())
            .connectionPool(ConnectionPool(10, 5, TimeUnit.MINUTES))
    }

    // Built once; Retrofit's client(get()) resolves this instance.
    single { get<OkHttpClient.Builder>().build() }

    // ── Retrofit（共享 baseUrl + GSON 转换器）────────────────────────
    single {
        // versionedBaseUrl is read only when Retrofit is first resolved, so later changes don't
        // reach this instance.
        Retrofit.Builder()
            .baseUrl(ApiConfig.versionedBaseUrl)
            .client(get())
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .build()
    }

    // ── ResultFlowTransformer ─────────────────────────────────────────
    // 注入 get<Gson>()，与 Retrofit 使用同一个 Gson 实例
    single { ResultFlowTransformer(get(), get()) }
}
