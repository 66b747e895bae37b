package com.cyrelor.feifei.utils

import com.cyrelor.repository.network.ApiConfig

object H5UrlConfig {

    const val H5_BASE_URL_PROD = "https://h5.example"

    const val H5_BASE_URL_TEST = "https://h5-test.example"

    const val LOCAL_BASE_URL = "file:///android_asset/h5"

    /**
     * The H5 pages are served by the API host under /h5, so this follows ApiConfig.BASE_URL; the
     * test and local bases are never chosen here.
     */
    val H5_BASE_URL: String
        get() = ApiConfig.BASE_URL + "/h5"
}
