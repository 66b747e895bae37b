package com.cyrelor.feifei.imageloader

import coil.intercept.Interceptor
import coil.request.ImageResult
import coil.size.Dimension

/**
 * Rewrites string image URLs so the OSS server returns an image resized to the requested target
 * size.
 */
class OssImageRequestInterceptor : Interceptor {

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val request = chain.request
        val data = request.data

        // 只处理字符串数据（URL）
        if (data is String && chain.size.width is Dimension.Pixels && chain.size.height is Dimension.Pixels) {
            val originalUrl = data

            val size = chain.size
            val separator = if ('?' in originalUrl) '&' else '?'
            val compressedUrl = "$originalUrl${separator}x-oss-process=image/resize,m_mfit,w_${size.width},h_${size.height}"

            val newRequest = request.newBuilder()
                .data(compressedUrl)
                .build()
            return chain.proceed(newRequest)
        }

        // Non-string data, such as a Uri or File, and a request at its original (undefined) size
        // pass through unchanged.
        return chain.proceed(request)
    }
}
