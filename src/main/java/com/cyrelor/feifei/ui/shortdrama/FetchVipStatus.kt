/*
 * Takes the first emitted VIP flag; an empty flow or a null value yields false.
 */
package com.cyrelor.feifei.ui.shortdrama

import kotlinx.coroutines.flow.firstOrNull

private suspend fun fetchVipStatus(activity: SwipePlayerActivity): Boolean {
    return activity.currentUserDataSource.isVip().firstOrNull() ?: false
}
