/*
 * Declares the Koin modules that build the app's shared objects: a Coil image loader, an OkHttp
 * interceptor, one application-wide coroutine scope, a Ketch downloader, and the managers for ads,
 * payment, tasks and watch-time tracking. Each constructor argument is resolved with get() by its
 * type, and a single is built the first time it is requested. The CoroutineScope single is passed
 * to most managers, so their coroutines share one supervisor job and the main dispatcher.
 * MovieDurationSyncService and MovieDurationManager are both given the same named single-thread
 * dispatcher. androidContext() only works if the Android context was registered when Koin was
 * started.
 */
package com.cyrelor.feifei.di

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import com.cyrelor.feifei.AppInitial
import com.cyrelor.feifei.ad.SplashAdManager
import com.cyrelor.feifei.data.FollowStatusManager
import com.cyrelor.feifei.duration.AdDurationWatcher
import com.cyrelor.feifei.duration.AppDurationWatcher
import com.cyrelor.feifei.duration.DurationTrackBuffer
import com.cyrelor.feifei.duration.MovieDurationManager
import com.cyrelor.feifei.duration.MovieDurationSyncService
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.juxing.repository.JuXingRepository
import com.cyrelor.feifei.pay.VipPayManager
import com.cyrelor.feifei.statistics.ClickEventStatistics
import com.cyrelor.feifei.statistics.DurationTrackLogReporter
import com.cyrelor.feifei.task.WatchTaskManager
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.network.ApiConfig
import com.cyrelor.utils.ChannelUtils
import com.cyrelor.utils.DeviceUtils
import com.cyrelor.utils.LOG
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.net.URL
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import com.ketch.Ketch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import channel.ChannelHelper

/**
 * 图片加载模块（Coil）
 */
val imageModule = module {
    // The image loader builds its own OkHttpClient from the injected OkHttpClient.Builder, so it
    // gets whatever that builder is configured with.
    single<ImageLoader> {
        val context = androidContext()
        // crossfade(true) followed by crossfade(300) leaves a crossfade of 300 ms on loaded
        // images.
        ImageLoader.Builder(context)
            .okHttpClient(get<OkHttpClient.Builder>().build()) // 使用注入的 OkHttpClient.Builder 构建
            .memoryCache {
                // 0.25 is a fraction of the memory Coil treats as available to the app; for
                // example, 256 MB available gives a cache of about 64 MB.
                MemoryCache.Builder(context)
                    .maxSizePercent(0.25) // 使用可用内存的 25%
                    .build()
            }
            .diskCache {
                // The disk cache lives under cacheDir, which the system may clear. The limit is
                // 100 * 1024 * 1024 = 104,857,600 bytes.
                DiskCache.Builder()
                    .directory(context.cacheDir.resolve("image_cache"))
                    .maxSizeBytes(100 * 1024 * 1024) // 100MB
                    .build()
            }
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .crossfade(true)
            .crossfade(300)
            .build()
    }
}

/**
 * 网络拦截器模块
 */
val interceptorModule = module {
    /**
     * 网络请求拦截器
     * 自动为请求添加认证 Token、渠道信息和设备信息
     * 只对 API 服务器的请求添加这些参数
     */
    single<Interceptor> {
        // These dependencies are resolved once, when the interceptor single is created, and the
        // lambda below keeps them.
        val userDataSource: CurrentUserDataSource = get()
        val appDataSource: AppDataSource = get()
        val context: Context = androidContext()

        // 提取 API 服务器主机名
        val apiHost = try {
            // The API host is worked out once, by parsing the base URL and lowercasing its host.
            // If parsing throws, it is null and no request ever gets the headers added below.
            val baseUrl = ApiConfig.BASE_URL
            URL(baseUrl).host.lowercase()
        } catch (e: Exception) {
            LOG.e("Interceptor", "Failed to parse API host", e)
            null
        }

        // 日志输出 API Host
        LOG.d("Interceptor", "API Host: $apiHost")

        val capturedHost = apiHost

        Interceptor { chain ->
            val originalRequest = chain.request()
            // The request host is also lowercased, so the comparison ignores case.
            val requestHost = originalRequest.url.host.lowercase()
            LOG.d("Interceptor", "Request Host: $requestHost")

            val requestBuilder = originalRequest.newBuilder()

            // 先移除可能存在的同名 header，避免重复
            requestBuilder.removeHeader("Authorization")
            // These names are removed from every request, including requests to other hosts, so a
            // value set by the caller never survives the interceptor.
            requestBuilder.removeHeader("ChannelID")
            requestBuilder.removeHeader("DeviceID")
            requestBuilder.removeHeader("OSType")
            requestBuilder.removeHeader("VersionID")
            requestBuilder.removeHeader("AppVersionName")
            requestBuilder.removeHeader("OAID")
            requestBuilder.removeHeader("dyChannel")

            // 仅当 host == API host 时，方才添加认证头/设备头
            if (capturedHost != null && requestHost == capturedHost) {
                // runBlocking stops the OkHttp thread until the token flow emits. firstOrNull
                // gives null if the flow completes without emitting.
                val token = runBlocking {
                    userDataSource.getToken().firstOrNull()
                }

                // A null or empty token leaves out Authorization, and the request is still sent.
                if (!token.isNullOrEmpty()) {
                    requestBuilder.addHeader("Authorization", token)
                    LOG.d("Interceptor", "Added Authorization header")
                }

                // 添加渠道信息
                val channelId = ChannelUtils.getChannelId(context)
                // ChannelID and DeviceID are added to every API request, whatever the utilities
                // return.
                requestBuilder.addHeader("ChannelID", channelId)

                val deviceId = DeviceUtils.safeGetAndroidId(context)
                requestBuilder.addHeader("DeviceID", deviceId)

                // OSType, VersionID and AppVersionName are fixed literals, not read from the
                // build.
                val osType = "2"
                requestBuilder.addHeader("OSType", osType)

                val versionId = "1"
                requestBuilder.addHeader("VersionID", versionId)

                val appVersionName = "1.0.0"
                requestBuilder.addHeader("AppVersionName", appVersionName)

                // 添加 OAID
                val oaidValue = runBlocking {
                    // The OAID is read the same blocking way as the token and is only sent when it
                    // is non-empty.
                    appDataSource.getOaid().firstOrNull()
                }
                if (!oaidValue.isNullOrEmpty()) {
                    requestBuilder.addHeader("OAID", oaidValue)
                }

                // 添加动态渠道号
                val dyChannel = ChannelHelper.getChannel(context)
                // The dyChannel header is optional and is skipped when ChannelHelper returns null
                // or empty.
                if (!dyChannel.isNullOrEmpty()) {
                    requestBuilder.addHeader("dyChannel", dyChannel)
                    LOG.d("Interceptor", "Added dyChannel header: $dyChannel")
                }

                LOG.d("Interceptor", "All headers added for API request")
            }

            val request = requestBuilder.build()
            // Requests to other hosts reach this point with only the header removals applied.
            chain.proceed(request)
        }
    }
}

/**
 * 主应用域（全局协程作用域），随 Application 生命周期存在
 */
val scopeModule = module {
    // Because of SupervisorJob, a failing child does not cancel its siblings or the scope.
    // Main.immediate runs work at once when the caller is already on the main thread. The handler
    // logs exceptions that launched coroutines do not catch. Nothing in these modules cancels this
    // scope.
    single<CoroutineScope> {
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { context, throwable ->
            LOG.e("AppScope", "Uncaught coroutine exception", throwable)
        })
    }
}

val ketchModule = module {
    single<Ketch> {
        // Ketch asks for an OkHttpClient, which is a different Koin definition from the
        // OkHttpClient.Builder used for images.
        Ketch.builder()
            .setOkHttpClient(get())
            .build(androidContext())
    }
}

val juxingModule = module {
    single<JuXingRepository> {
        // The instance comes from JuXingRepository's own getInstance, and Koin keeps whatever it
        // returns.
        JuXingRepository.getInstance(androidContext())
    }
}

val wechatModule = module {
    single<IWXAPI> {
        val context = androidContext()
        // One IWXAPI is created here and shared, for example with VipPayManager below.
        WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
    }
}

/**
 * 关注状态管理模块
 */
val followStatusModule = module {
    single<FollowStatusManager> {
        FollowStatusManager()
    }
}

/**
 * 看剧任务管理模块
 */
val taskModule = module {
    single<WatchTaskManager> {
        // The arguments are resolved by type, so the inline comments only record which type each
        // position expects.
        WatchTaskManager(
            get(),  // TaskRepository
            get()   // CoroutineScope
        )
    }
}

/**
 * 业务管理模块
 */
val appInitialModule = module {
    single<AppInitial> {
        // AppInitial needs twelve arguments. Every type listed must be defined in some loaded
        // module, or resolution fails the first time AppInitial is requested.
        AppInitial(
            get(),  // CurrentUserDataSource
            get(),  // CoroutineScope
            get(),  // AppDurationWatcher
            get(),  // SplashAdManager
            get(),  // AdDataSource
            get(),  // AdRepository
            get(),  // AppDataSource
            get(),  // UserRepository
            get(),  // MovieRepository
            get(),  // TabConfigDataSource
            androidContext(),
            get()   // MovieDurationSyncService
        )
    }
    
    // 开屏广告管理器
    single<SplashAdManager> {
        SplashAdManager(
            get(),  // AppDataSource
            get(),  // AdDataSource
            get(),  // CurrentUserDataSource
            get()   // CoroutineScope
        )
    }
    
    // 游客模式管理器
    single<GuestHelper> {
        GuestHelper(
            get(),  // CurrentUserDataSource
            get()   // AppDataSource
        )
    }
    
    // 点击事件统计工具类
    single<ClickEventStatistics> {
        ClickEventStatistics(
            get(),  // UserService
            get()   // CoroutineScope
        )
    }

    // 观影时长打点日志上报器
    single<DurationTrackLogReporter> {
        DurationTrackLogReporter(
            get(),  // UserService
            get()   // CoroutineScope
        )
    }

    // 应用级时长监听器
    single<AppDurationWatcher> {
        AppDurationWatcher(
            get(),  // AppDataSource
            get(),  // DurationRepository
            get()   // CoroutineScope
        )
    }

    // VIP 支付管理
    single<VipPayManager> {
        VipPayManager(
            get(),  // IWXAPI
            get()   // VipRepository
        )
    }

    // 观影时长专用单线程调度器（守护线程）
    single<CoroutineDispatcher>(qualifier = named("MovieDurationDispatcher")) {
        // This executor has one daemon thread, so tasks sent to it run one at a time in submission
        // order, and the thread does not keep the JVM alive. Nothing here shuts it down.
        Executors.newSingleThreadExecutor { r ->
            Thread(r, "MovieDurationManager").apply { isDaemon = true }
        }.asCoroutineDispatcher()
    }

    // 观影时长同步服务
    single<MovieDurationSyncService> {
        // The named qualifier gives this service the same dispatcher instance as
        // MovieDurationManager, so their work on it runs on that single thread.
        MovieDurationSyncService(
            get(),  // DurationRepository
            get(),  // MovieDurationDao
            get(),  // CoroutineScope
            get(qualifier = named("MovieDurationDispatcher"))
        )
    }

    // 观影时长打点缓冲器
    single<DurationTrackBuffer> {
        // The buffer hands entries to the DurationTrackLogReporter single defined above.
        DurationTrackBuffer(
            androidContext(),
            get(),  // CurrentUserDataSource
            get()   // DurationTrackLogReporter
        )
    }

    // 观影时长管理器
    single<MovieDurationManager> {
        MovieDurationManager(
            get(),  // DurationRepository
            get(),  // MovieDurationDao
            androidContext(),
            get(),  // CoroutineScope
            get(qualifier = named("MovieDurationDispatcher")),
            get(),  // DurationTrackBuffer
        )
    }

    // 广告时长监听器（每次注入新建）
    factory<AdDurationWatcher> {
        // As a factory, each injection gets a new watcher, while all of them share the single
        // coroutine scope.
        AdDurationWatcher(
            get(),  // DurationRepository
            get()   // CoroutineScope
        )
    }
}
