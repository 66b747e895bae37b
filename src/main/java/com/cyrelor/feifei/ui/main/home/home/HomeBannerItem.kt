/*
 * Models the three kinds of banner entry: a movie, banner activity info, or an ad view paired with
 * a position.
 */
package com.cyrelor.feifei.ui.main.home.home

import android.view.View
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.api.model.movie.BannerActivityInfo

/**
 * Being sealed lets a when over these entries cover every case without an else branch.
 */
sealed interface HomeBannerItem {
    data class Movie(val movie: MovieEntity) : HomeBannerItem
    data class ActivityInfo(val bannerActivityInfo: BannerActivityInfo) : HomeBannerItem
    data class Ad(val position: Int, val adView: View) : HomeBannerItem
}
