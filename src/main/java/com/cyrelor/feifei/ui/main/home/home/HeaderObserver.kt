/*
 * Routes home header UI state to the fragment: success updates the header, errors show a failure
 * toast, and loading does nothing.
 */
package com.cyrelor.feifei.ui.main.home.home

import com.cyrelor.feifei.utils.failToast

class HeaderObserver(private val fragment: HomeFragment) {
    /**
     * The Nothing return type means this collection ends only by cancellation.
     */
    suspend fun observe(): Nothing = fragment.viewModel.homeHeaderUiState.collect {
        when (it) {
            is HomeHeaderUiState.Success -> {
                fragment.updateHeader(it.data)
            }

            is HomeHeaderUiState.Loading -> Unit

            is HomeHeaderUiState.Error -> fragment.failToast(it.errorMessage)

            else -> Unit
        }
    }
}
