/*
 * Declares the payment endpoints: a prepay call and a result query for each provider, plus a paged
 * order list.
 */
package com.cyrelor.repository.network.api.service;

import com.cyrelor.repository.network.api.ApiResponse;
import com.cyrelor.repository.network.api.model.PageData;
import com.cyrelor.repository.network.api.model.request.PageRequestBody;
import com.cyrelor.repository.network.api.model.vip.AliPayInfo;
import com.cyrelor.repository.network.api.model.vip.PayResult;
import com.cyrelor.repository.network.api.model.vip.VipOrder;
import com.cyrelor.repository.network.api.model.vip.WechatPayInfo;



import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayService {
    @POST("payment/wechat/prepay")
    suspend fun getPayInfo(@Body map: Map<String, Int>): ApiResponse<WechatPayInfo>

    /**
     * The prepay calls post integer maps, but the result queries post string maps, so the two need
     * differently typed bodies.
     */
    @POST("payment/wechat/getPayResult")
    suspend fun getPayResult(@Body map: Map<String, String>): ApiResponse<PayResult>

    @POST("payment/getOrderList")
    suspend fun getOrderList(@Body pageRequestBody: PageRequestBody): ApiResponse<PageData<VipOrder>>

    /**
     * The Alipay pair mirrors the WeChat pair, but it uses the alipay paths and returns AliPayInfo
     * from prepay.
     */
    @POST("payment/alipay/prepay")
    suspend fun getAliPayOrder(@Body map: Map<String, Int>): ApiResponse<AliPayInfo>

    @POST("payment/alipay/getPayResult")
    suspend fun getAliPayPayResult(@Body map: Map<String, String>): ApiResponse<PayResult>
}
