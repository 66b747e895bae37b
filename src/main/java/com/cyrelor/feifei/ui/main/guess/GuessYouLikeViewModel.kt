/*
 * Exposes the recommendation list as a cached paging stream and a collect action, getting both
 * repositories from Koin.
 */
package com.cyrelor.feifei.ui.main.guess

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.cyrelor.repository.network.api.model.user.GuessYouLikeItem
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.repository.repo.movie.MovieSeriesRuntimeConfig
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GuessYouLikeViewModel : ViewModel(), KoinComponent {

    private val userRepository: UserRepository by inject()

    private val movieRepository: MovieRepository by inject()

    /**
     * 为你推荐 Flow（支持"只看短剧"过滤）
     * 订阅短剧配置，配置变化时自动切换 Pager 并刷新数据
     */
    val guessYouLikeFlow: Flow<PagingData<GuessYouLikeItem>> =
        MovieSeriesRuntimeConfig.isOnlyShortDramaMode().flatMapLatest {
            // The flag value passed to the lambda is not used here; each new emission of the
            // short-drama mode makes flatMapLatest cancel the current pager flow and start a fresh
            // one. cachedIn keeps the loaded pages for the life of viewModelScope, so collectors
            // that re-subscribe get the cached data and do not reload.
            userRepository.getGuessYouLikePager().flow
        }.cachedIn(viewModelScope)

    /**
     * 收藏/取消收藏影片（isAdJump 固定为 true）
     *
     * @param movieId 影片ID
     * @return 仓库返回的结果 Flow
     */
    fun collectMovie(movieId: Int) =
        movieRepository.collectMovie(movieId = movieId, isCollect = true)
}
