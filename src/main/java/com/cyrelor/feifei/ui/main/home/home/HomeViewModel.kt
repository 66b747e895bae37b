/*
 * Supplies the home screen with header state, banner activity and a paged daily recommendation
 * list from MovieRepository, and reports activity events to UserRepository. Header and banner both
 * hang off one counter flow, so each increment makes flatMapLatest drop the old repository flows
 * and collect new ones. Both start as Loading and stay shared while collected, stopping 5000 ms
 * after the last collector leaves.
 */
package com.cyrelor.feifei.ui.main.home.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.repository.repo.uidata.HomeHeaderUiData
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeViewModel : ViewModel(), KoinComponent {
    private val movieRepository: MovieRepository by inject()
    private val userRepository: UserRepository by inject()
    /**
     * App-scoped coroutine scope from Koin.
     * Use for operations that must survive ViewModel lifecycle.
     */
    private val appScope: CoroutineScope by inject()

    /**
     * Refresh trigger starting at 1; only its changes matter, since StateFlow skips a value equal
     * to the current one, so each refresh must step it, e.g. 1 to 2.
     */
    private val _headerRefreshState = MutableStateFlow(1)

    @OptIn(ExperimentalCoroutinesApi::class)
    val homeHeaderUiState: StateFlow<HomeHeaderUiState> = _headerRefreshState
        .flatMapLatest { homeHeaderState() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), HomeHeaderUiState.Loading)

    @OptIn(ExperimentalCoroutinesApi::class)
    val bannerActivityFlow = _headerRefreshState
        .flatMapLatest { movieRepository.getBannerActivity() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Result.Loading())

    /**
     * Built once and not tied to the refresh counter, so refreshHeader leaves the list untouched;
     * caching keeps loaded pages when collection restarts.
     */
    val homePagerFlow = movieRepository.getDailyRecommendPager()
        .flow
        .cachedIn(viewModelScope)

    private fun homeHeaderState(): Flow<HomeHeaderUiState> {
        // Converts each repository Result to a UI state, casting success data to HomeHeaderUiData
        // and keeping the error code and message.
        return movieRepository.getHomeHeaderData().map { result ->
            when (result) {
                is Result.Success -> HomeHeaderUiState.Success(result.data as HomeHeaderUiData)
                is Result.Error -> HomeHeaderUiState.Error(
                    result.error.errorCode,
                    result.error.errorMessage
                )

                is Result.Loading -> HomeHeaderUiState.Loading
            }
        }
    }

    fun activityClick(activityId: Int, activityType: Int) {
        // Sends event code 1 on viewModelScope, so the request is cancelled if the ViewModel is
        // cleared first.
        viewModelScope.launch {
            userRepository.activityClick(activityId, activityType, 1)
        }
    }

    fun downloadFinish(activityId: Int, activityType: Int) {
        // Sends event code 2 on the app-wide scope, so the report continues after the ViewModel is
        // cleared.
        appScope.launch {
            userRepository.activityClick(activityId, activityType, 2)
        }
    }

    // 重试
    fun refreshHeader() {
        _headerRefreshState.update { it + 1 }  // 麻烦stateFlow 原值相同下拷贝机制不生效
    }

}
