package com.cyrelor.repository.network.api.model.request

/**
 * Only log must be supplied; level and type fall back to defaults.
 */
data class CollectLogRequestBody(
    val level: String = "info", // Log level, default "info"
    val log: String, // Log content
    val type: Int = 1 // Log type, default 1
)
