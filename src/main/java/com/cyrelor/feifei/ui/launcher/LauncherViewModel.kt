/*
 * Turns the splash ad manager's state into a launcher UI state of either AdLoading or AdLoaded,
 * and reads the stored privacy flag synchronously. Both dependencies are resolved through Koin.
 */
package com.cyrelor.feifei.ui.launcher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.feifei.ad.SplashAdManager
import com.cyrelor.repository.datasource.AppDataSource
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LauncherViewModel : ViewModel(), KoinComponent {

    private val splashAdManager by inject<SplashAdManager>()
    private val appDataSource by inject<AppDataSource>()

    /**
     * Only Closed maps to AdLoaded; every other ad state shows AdLoading, which is also the
     * initial value. The upstream stays collected for 5000 ms after the last subscriber leaves.
     */
    val launcherUiStateFlow: Flow<LauncherUiState> = splashAdManager.adState.transformLatest {
        when (it) {
            SplashAdManager.SplashAdState.Closed -> emitAll(flowOf(LauncherUiState.AdLoaded))
            else -> emitAll(flowOf(LauncherUiState.AdLoading))
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LauncherUiState.AdLoading)

    // Blocks the caller until the stored privacy flag has been read.
    @Throws(InterruptedException::class)
    fun isPrivacyAgree(): Boolean {
        return runBlocking {
            // An empty flow or a null value gives false.
            appDataSource.privacyShowed().firstOrNull() ?: false
        }
    }

    sealed interface LauncherUiState {
        object AdLoading : LauncherUiState

        object AdLoaded : LauncherUiState
    }
}
