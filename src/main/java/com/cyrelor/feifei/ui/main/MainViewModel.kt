/*
 * Holds the main screen's state: the selected bottom tab index, a replayed home search query, the
 * tab configuration and several stored flags. Most of these are read once at construction by
 * blocking on the first value of a data source flow. The tab helpers find a type's position in the
 * tab config list and compare it with the selected index, so they rely on that index being a
 * position in the same list. The guestLogin flow turns the OAID and login state into a guest login
 * request, and it does nothing until something collects it. Writes run in viewModelScope
 * coroutines.
 */
package com.cyrelor.feifei.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.feifei.AppInitial
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.datasource.LoginStatus
import com.cyrelor.repository.datasource.TabConfigDataSource
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.TabConfig
import com.cyrelor.repository.network.api.model.movie.DailyRecommend
import com.cyrelor.repository.network.api.model.task.ClaimLoginRewardResponse
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.repository.repo.task.TaskRepository
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MainViewModel : ViewModel(), KoinComponent {

    private val appDataSource: AppDataSource by inject()
    private val appInitial: AppInitial by inject()
    private val currentUserDataSource: CurrentUserDataSource by inject()
    private val userRepository: UserRepository by inject()
    private val movieRepository: MovieRepository by inject()
    private val tabConfigDataSource: TabConfigDataSource by inject()
    private val taskRepository: TaskRepository by inject()


    /**
     * Runs before the property initializers below, because init blocks and initializers run in the
     * order they are written.
     */
    init {
        appInitial.observeToken()
    }

    /**
     * Blocks the calling thread until the stored flag emits or the flow ends, and falls back to
     * false if no value comes.
     */
    var privacyShowed: Boolean = runBlocking { appDataSource.privacyShowed().firstOrNull() } ?: false

    /**
     * There is no fallback here, so this stays null when the flow ends without emitting.
     */
    var youngAgeShowed = runBlocking { appDataSource.youngMode().firstOrNull() }

    private val _buttonSelectedIndex = MutableStateFlow(0)
    val buttonState: StateFlow<Int> = _buttonSelectedIndex

    /**
     * A replay of one gives a newly attached screen the latest query, including the null left
     * after clearing.
     */
    private val _homeSearchQuery = MutableSharedFlow<String?>(replay = 1, extraBufferCapacity = 1)
    val homeSearchQuery = _homeSearchQuery.asSharedFlow()

    /**
     * first() throws if the flow ends without emitting, and this list never changes for the life
     * of the view model.
     */
    val tabConfig = runBlocking { tabConfigDataSource.getTabConfig().first() }

    // "Guess you like" switch, enabled when no value is stored
    val guessLikeSwitchEnabled: Boolean = runBlocking { appDataSource.guessLikeSwitch().firstOrNull() ?: true }

    // Logs in as guest with the OAID while the user is not logged in
    val guestLogin = combine(
        appDataSource.getOaid().distinctUntilChanged(),
        currentUserDataSource.loginState().distinctUntilChanged()
    ) { oaid, loginState ->
        if (loginState != LoginStatus.None) null else oaid
    }
        .distinctUntilChanged()
        .debounce(500)
        .transformLatest {
            // A null value, meaning logged in or no OAID, emits a single Success(null) and skips
            // the login. The debounce waits for 500 ms without changes, and transformLatest
            // cancels any login still running when a new value arrives.
            emitAll(it?.let { userRepository.guestLogin(it) } ?: flowOf(Result.Success(null)))
        }

    suspend fun claimLoginReward(): Result<ClaimLoginRewardResponse> {
        return taskRepository.claimLoginReward()
    }


    fun clearHomeSearchQuery() {
        viewModelScope.launch {
            _homeSearchQuery.emit(null)
        }
    }

    suspend fun getDailyRecommend(): Result<DailyRecommend> = movieRepository.getDailyRecommend()

    /**
     * Get TabConfig for specified type
     */
    fun getTabConfigByType(type: String): TabConfig? {
        return tabConfig.find { it.type == type }
    }

    /**
     * Get currently selected Tab index
     */
    fun getCurrentTabIndex(): Int {
        return _buttonSelectedIndex.value
    }

    /**
     * Check if specified type Tab is currently selected (based on index comparison)
     */
    fun isCurrentTab(type: String): Boolean {
        // For example, with config types [home, short_video] and index 1 selected, "short_video"
        // gives true; an unknown type gives -1 and returns false.
        val tabIndex = tabConfig.indexOfFirst { it.type == type }
        return tabIndex >= 0 && tabIndex == getCurrentTabIndex()
    }

    /**
     * Check if short-form content links are clickable
     *
     * @return Returns false if short-form content configuration exists and linkClickable is false,
     *         returns true in other cases
     */
    fun isLinkClickableEnabled(): Boolean {
        val config = getTabConfigByType("short_video")
        // A missing config or a null linkClickable both count as clickable, so only an explicit
        // false turns links off.
        return config?.linkClickable != false
    }

    fun selectItem(index: Int) {
        viewModelScope.launch {
            // Selecting the current index again reaches no collector, because StateFlow drops
            // values equal to the current one.
            _buttonSelectedIndex.emit(index)
        }
    }

    fun setPrivacyShowed() {
        viewModelScope.launch {
            appDataSource.updatePrivacyShow()
            // The flag is set only after the stored write returns, so a read straight after
            // calling this still sees false.
            privacyShowed = true
        }
    }

}
