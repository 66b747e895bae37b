/*
 * Suspends until the stored sign dialog date flow emits, returning null if it completes without
 * emitting.
 */
package com.cyrelor.feifei.ui.main

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun MainActivity.lastShownDate(): String? {
    return appDataSource.signDialogShownDate().firstOrNull()
}
