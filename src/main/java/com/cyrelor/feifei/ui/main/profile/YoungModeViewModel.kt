/*
 * Reads and writes a young-mode flag and its password through AppDataSource. Coroutines launched
 * in init copy both stored values into fields so the password checks answer synchronously, while
 * youngModeFlow exposes the flag to observers; closeYoungMode rereads the stored password instead
 * of using the cached copy.
 */
package com.cyrelor.feifei.ui.main.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.datasource.AppDataSource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class YoungModeViewModel : ViewModel(), KoinComponent {
    private val appDataSource: AppDataSource by inject()
    /**
     * Stays null until the collector in init receives a value, so hasSetPassword reports false
     * before then.
     */
    private var currentPassword: String? = null
    var inYoungMode = false

    init {
        viewModelScope.launch {
            appDataSource.getYoungModePassword().collectLatest {
                currentPassword = it
            }
        }
        viewModelScope.launch {
            appDataSource.youngMode().collectLatest {
                inYoungMode = it == true
            }
        }
    }

    /**
     * Null until the first value arrives, which tells an unloaded state apart from false; upstream
     * collection stops five seconds after the last subscriber leaves.
     */
    val youngModeFlow: StateFlow<Boolean?> = appDataSource.youngMode().stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    suspend fun closeYoungMode(password: String): Boolean {
        val currentPassword = appDataSource.getYoungModePassword().firstOrNull()
        // A mismatch, including when no password is stored, leaves the flag unchanged.
        if (currentPassword != password) return false
        appDataSource.updateYoungMode(false)
        return true
    }

    fun updateYoungMode(youngMode: Boolean) {
        viewModelScope.launch {
            appDataSource.updateYoungMode(youngMode)
        }
    }

    fun updatePassword(password: String) {
        viewModelScope.launch {
            appDataSource.updateYoungModePassword(password)
        }
    }

    suspend fun openYoungMode(password: String) {
        appDataSource.updateYoungModePassword(password)
        appDataSource.updateYoungMode(true)
    }

    fun hasSetPassword():Boolean {
        return !currentPassword.isNullOrEmpty()
    }

    fun isCurrentPasswordCorrect(password: String):Boolean {
        // Empty input is rejected even if the stored password is empty.
        return if (password.isEmpty()) false else currentPassword == password
    }
}
