package com.cyrelor.feifei

import android.app.Application
import bdconvert.BdConvert
import com.cyrelor.feifei.ad.SplashAdManager
import com.cyrelor.feifei.di.appInitialModule
import com.cyrelor.feifei.di.followStatusModule
import com.cyrelor.feifei.di.imageModule
import com.cyrelor.feifei.di.interceptorModule
import com.cyrelor.feifei.di.juxingModule
import com.cyrelor.feifei.di.ketchModule
import com.cyrelor.feifei.di.scopeModule
import com.cyrelor.feifei.di.taskModule
import com.cyrelor.feifei.di.viewModelModule
import com.cyrelor.feifei.di.wechatModule
import com.cyrelor.feifei.privacy.PrivacyManager
import com.cyrelor.feifei.privacy.SdkInitializer
import com.cyrelor.repository.di.allRepositoryModules
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import splitties.init.injectAsAppCtx

class FeifeiApp : Application() {

    override fun onCreate() {
        super.onCreate()
        injectAsAppCtx()
        startKoin {
            androidContext(this@FeifeiApp)
            modules(
                allRepositoryModules + listOf(
                    imageModule,
                    interceptorModule,
                    scopeModule,
                    ketchModule,
                    juxingModule,
                    wechatModule,
                    followStatusModule,
                    taskModule,
                    appInitialModule,
                    viewModelModule,
                )
            )
        }
        EmojiManager.install(GoogleEmojiProvider())

        // Before consent: only local hooks, nothing leaves the device.
        get<SplashAdManager>().registerActivityCallbacks(this)
        BdConvert.instance.preInit(
            this,
            PreinitBdConvertListener(this),
            PreinitBdConvertAndroidId(this),
        ) { runBlocking { PreinitBdConvertOaid(get())() } }

        // Consent given on an earlier run: the launcher will not ask again, so start here.
        if (PrivacyManager.isAgree(this)) {
            SdkInitializer.init(this)
        }
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
