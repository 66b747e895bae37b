/*
 * Builds the API client from the Retrofit instance Koin provides. The instance is resolved as soon
 * as this object is first touched, so Koin must already be started by then.
 */
package com.cyrelor.feifei.juxing.network

import com.cyrelor.feifei.juxing.service.JuXingApiService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Retrofit

object JuXingRetrofitClient : KoinComponent {
    // Koin 自动注入已配置的 Retrofit 实例
    private val retrofit: Retrofit by inject()

    // 创建 API 服务
    val apiService: JuXingApiService = retrofit.create(JuXingApiService::class.java)
}
