/*
 * Models the home header's three states: Success holds HomeHeaderUiData, and Error holds an
 * integer code plus an optional message.
 */
package com.cyrelor.feifei.ui.main.home.home

import com.cyrelor.repository.repo.uidata.HomeHeaderUiData

sealed interface HomeHeaderUiState {
    data class Error(
        val errorCode: Int,
        val errorMessage: String?,
    ): HomeHeaderUiState

    object Loading: HomeHeaderUiState

    data class Success(
        val data: HomeHeaderUiData,
    ): HomeHeaderUiState
}
