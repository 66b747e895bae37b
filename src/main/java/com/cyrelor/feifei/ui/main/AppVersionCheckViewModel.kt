/*
 * Update-check state for the main screen: two data-source flows are combined into a flag, which
 * switches the flow to a repository update check or to an immediate null success. The result is
 * held as a StateFlow that starts at Loading and keeps its upstream for five seconds after the
 * last collector leaves.
 */
package com.cyrelor.feifei.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.version.VersionResponse
import com.cyrelor.repository.repo.version.VersionRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppVersionCheckViewModel : ViewModel(), KoinComponent {
    private val versionRepository: VersionRepository by inject()
    private val appDataSource: AppDataSource by inject()

    // Only checks for updates once the privacy dialog was shown and the young mode state is known
    @OptIn(ExperimentalCoroutinesApi::class)
    val checkVersionFlow = combine(appDataSource.privacyShowed(), appDataSource.youngMode()) { privacyShowed, youngModel ->
        privacyShowed == true && youngModel != null
    }
        .flatMapLatest { checkRequired ->
            if (checkRequired)
                // flatMapLatest cancels a running check whenever either source emits again.
                versionRepository.checkUpdate(1)
            else
                flowOf(Result.Success(null))
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            Result.Loading()
        )

    /**
     * Runs the check on demand, skipping the privacy and young-mode gate and the shared state.
     */
    suspend fun checkVersion(): Result<VersionResponse> = versionRepository.syncCheckUpdate(1)
}
