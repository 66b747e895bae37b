/*
 * Wraps a numeric switch flag where only value 2 enables short-video mode.
 */
package com.cyrelor.repository.network.api.model.shortvideo

data class ShortVideoMode(
    val switch: Int
) {
    fun isShortVideoMode(): Boolean = switch == 2
}
