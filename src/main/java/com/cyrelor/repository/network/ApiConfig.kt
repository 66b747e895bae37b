package com.cyrelor.repository.network

object ApiConfig {
    const val API_VERSION = "v1"

    /**
     * The committed server. The system property feifei.api.baseUrl, then the environment variable
     * FEIFEI_API_BASE_URL, take its place when set (tests and the start command point them at the
     * local stand-in server). Read on every access, so a property set before Koin starts is used.
     */
    private const val DEFAULT_BASE_URL = "https://server.example"

    val BASE_URL: String
        get() = (System.getProperty("feifei.api.baseUrl")?.takeIf { it.isNotBlank() }
            ?: System.getenv("FEIFEI_API_BASE_URL")?.takeIf { it.isNotBlank() }
            ?: DEFAULT_BASE_URL).trimEnd('/')

    /**
     * The customer-service QR image's address: the system property feifei.support.qrUrl, then the environment
     * variable FEIFEI_SUPPORT_QR_URL; null when neither is set (the committed addresses are used then).
     */
    val supportQrUrl: String?
        get() = System.getProperty("feifei.support.qrUrl")?.takeIf { it.isNotBlank() }
            ?: System.getenv("FEIFEI_SUPPORT_QR_URL")?.takeIf { it.isNotBlank() }

    val currentVersion: String
        get() = API_VERSION

    /**
     * Ends with a slash, so a relative path such as "home/banner" appended to it yields
     * ".../api/v1/home/banner".
     */
    val versionedBaseUrl: String
        get() = BASE_URL + "/api/v1/"

    val isVersioningEnabled: Boolean
        get() = "v1".length > 0
}
