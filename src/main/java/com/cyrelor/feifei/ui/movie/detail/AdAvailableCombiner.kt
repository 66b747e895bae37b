package com.cyrelor.feifei.ui.movie.detail

/**
 * True only when ads are available, not turned off, and not a trailer.
 */
internal class AdAvailableCombiner : suspend (Boolean, Boolean?, Boolean) -> Boolean {

    // A missing (null) middle flag counts as enabled.
    override suspend fun invoke(
        adAvailable: Boolean,
        adEnabled: Boolean?,
        isTrailer: Boolean
    ): Boolean {
        return adAvailable && (adEnabled ?: true) && !isTrailer
    }
}
