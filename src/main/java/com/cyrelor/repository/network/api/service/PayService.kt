package com.cyrelor.repository.network.api.service;

import com.cyrelor.repository.network.api.ApiResponse;
import com.cyrelor.repository.network.api.model.PageData;
import com.cyrelor.repository.network.api.model.request.PageRequestBody;
import com.cyrelor.repository.network.api.model.vip.AliPayInfo;
import com.cyrelor.repository.network.api.model.vip.PayResult;
import com.cyrelor.repository.network.api.model.vip.VipOrder;
import com.cyrelor.repository.network.api.model.vip.WechatPayInfo;

import ib.Continuation;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Prepay calls take Integer map values, while result lookups take String values. The two map types
 * are not interchangeable.
 */
public interface PayService {
    @POST("payment/wechat/prepay")
    Object getPayInfo(@Body Map<String, Integer> map, Continuation<? super ApiResponse<WechatPayInfo>> continuation);

    @POST("payment/wechat/getPayResult")
    Object getPayResult(@Body Map<String, String> map, Continuation<? super ApiResponse<PayResult>> continuation);

    /**
     * Uses the same PageRequestBody paging as the other list endpoints.
     */
    @POST("payment/getOrderList")
    Object getOrderList(@Body PageRequestBody pageRequestBody, Continuation<? super ApiResponse<PageData<VipOrder>>> continuation);

    @POST("payment/alipay/prepay")
    Object getAliPayOrder(@Body Map<String, Integer> map, Continuation<? super ApiResponse<AliPayInfo>> continuation);

    @POST("payment/alipay/getPayResult")
    Object getAliPayPayResult(@Body Map<String, String> map, Continuation<? super ApiResponse<PayResult>> continuation);
}
