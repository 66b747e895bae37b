package com.cyrelor.feifei.ui.movie

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ParentChildViewModel : ViewModel() {
    /**
     * Starts false and holds only the latest value, so a collector may miss rapid intermediate
     * sends.
     */
    private val _message = MutableStateFlow(false)
    /**
     * Read-only view, so sendMessage is the only way to change the value.
     */
    val message: StateFlow<Boolean> = _message.asStateFlow()

    fun sendMessage(message: Boolean) {
        _message.value = message
    }
}
