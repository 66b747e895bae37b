/*
 * Updates only the VIP type, id and expiry keys from a VIP card; a null expiry keeps the
 * previously stored one.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences
import com.cyrelor.repository.network.api.model.vip.VipCardData

fun MutablePreferences.saveVipCard(vipCardData: VipCardData) {
    this[CurrentUserLocalDataSource.KEY_VIP_TYPE] = vipCardData.vipType
    this[CurrentUserLocalDataSource.KEY_VIP_ID] = vipCardData.vipId
    vipCardData.expireTime?.time?.let {
        this[CurrentUserLocalDataSource.KEY_VIP_EXPIRED_TIME] = it
    }
}
