/*
 * Identity mapping for DailyRecommend that returns its argument unchanged.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.network.api.model.movie.DailyRecommend

val dailyRecommendIdentity: (DailyRecommend) -> DailyRecommend = { dailyRecommend -> dailyRecommend }
