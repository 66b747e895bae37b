/*
 * Returns the first OAID the app data source emits, or an empty string if it emits null or
 * nothing.
 */
package com.cyrelor.feifei

import kotlinx.coroutines.flow.firstOrNull

class PreinitBdConvertOaid(
    private val initial: AppInitial,
) {
    suspend operator fun invoke(): String {
        return initial.appDataSource.getOaid().firstOrNull() ?: ""
    }
}
