/*
 * Logs each new video ad id under the MoviePlay tag and stores it on the view model.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.utils.LOG

internal class AdIdChangeCollector(private val viewModel: MoviePlayViewModel) : suspend (String) -> Unit {

    override suspend fun invoke(value: String) {
        LOG.d("MoviePlay", "video ad id changed to $value")
        viewModel.adId = value
    }
}
