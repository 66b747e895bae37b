package com.cyrelor.repository.datasource.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Read-only view of the current user; each getter emits null while its key is unset.
 */
class CurrentUserLocalDataSource internal constructor() {

    /**
     * Re-emits on every store update, even when only other keys changed.
     */
    fun getUserId(): Flow<String?> = dataStore.data.map {
        it[KEY_USER_ID]
    }

    fun getUserName(): Flow<String?> = dataStore.data.map {
        it[KEY_USER_NAME]
    }

    fun getToken(): Flow<String?> = dataStore.data.map {
        it[KEY_TOKEN]
    }

    fun getUserPhone(): Flow<String?> = dataStore.data.map {
        it[KEY_PHONE]
    }

    fun getUserAvatar(): Flow<String?> = dataStore.data.map {
        it[KEY_AVATAR]
    }

    fun getInviteCode(): Flow<String?> = dataStore.data.map {
        it[KEY_INVITE_CODE]
    }

    fun getPromoterCode(): Flow<String?> = dataStore.data.map {
        it[KEY_PROMOTER_CODE]
    }
}
