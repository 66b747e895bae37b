package com.cyrelor.repository.datasource.local

import android.util.Log

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.network.api.model.user.LoginResponse
import com.cyrelor.repository.network.api.model.user.UserInfo
import com.cyrelor.repository.network.api.model.vip.VipCardData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Each getter is a Flow that emits again whenever any key in this store changes.
 */
class CurrentUserLocalDataSource(
    val dataStore: DataStore<Preferences>
) : CurrentUserDataSource {

    companion object {
        private val KEY_USER_ID = intPreferencesKey("userId")
        private val KEY_TOKEN = stringPreferencesKey("token")
        private val KEY_USER_NAME = stringPreferencesKey("userName")
        private val KEY_AVATAR = stringPreferencesKey("avatar")
        private val KEY_PHONE = stringPreferencesKey("phone")
        private val KEY_INVITE_CODE = stringPreferencesKey("inviteCode")
        private val KEY_PROMOTER_CODE = stringPreferencesKey("promoterCode")
        private val KEY_VIP_ID = intPreferencesKey("vipId")
        private val KEY_VIP_TYPE = intPreferencesKey("vipType")
        private val KEY_COINS = intPreferencesKey("coins")
        private val KEY_BALANCE = intPreferencesKey("balance")
        private val KEY_VIP_EXPIRED_TIME = longPreferencesKey("vipExpiredTime")
        private val KEY_GUEST = booleanPreferencesKey("isGuest")
    }

    /**
     * Each call is its own transaction. To change several fields together, use one edit block.
     */
    private suspend fun saveKeyValue(key: Preferences.Key<String>, value: String) {
        dataStore.edit { prefs ->
            prefs[key] = value
        }
    }

    override fun getUserId(): Flow<Int?> = dataStore.data.map { it[KEY_USER_ID] }

    override fun getToken(): Flow<String?> = dataStore.data.map { it[KEY_TOKEN] }

    override fun getUserName(): Flow<String?> = dataStore.data.map { it[KEY_USER_NAME] }

    override fun getUserAvatar(): Flow<String?> = dataStore.data.map { it[KEY_AVATAR] }

    override fun getUserPhone(): Flow<String?> = dataStore.data.map { it[KEY_PHONE] }

    override fun getInviteCode(): Flow<String?> = dataStore.data.map { it[KEY_INVITE_CODE] }

    override fun getVipId(): Flow<Int?> = dataStore.data.map { it[KEY_VIP_ID] }

    /**
     * This is true only when the stored VIP id equals 1. A missing id gives false.
     */
    override fun isVip(): Flow<Boolean> = dataStore.data.map { it[KEY_VIP_ID] == 1 }

    /**
     * Any stored token counts as logged in, including the empty string that saveLoginResponse
     * writes when the response token is null. Only clear() turns this back to false.
     */
    override fun loginState(): Flow<Boolean> = dataStore.data.map { it[KEY_TOKEN] != null }

    override fun getCoins(): Flow<Int?> = dataStore.data.map { it[KEY_COINS] }

    override fun getBalance(): Flow<Int> = dataStore.data.map { it[KEY_BALANCE] ?: 0 }

    override fun getVipCardInfo(): Flow<VipCardData?> = dataStore.data.map { prefs ->
        val id = prefs[KEY_VIP_ID] ?: return@map null
        VipCardData(
            id = id,
            type = prefs[KEY_VIP_TYPE] ?: 0,
            expiredTime = prefs[KEY_VIP_EXPIRED_TIME] ?: 0L
        )
    }

    override fun isGuest(): Flow<Boolean> = dataStore.data.map { it[KEY_GUEST] ?: false }

    override suspend fun saveUserInfo(info: UserInfo) {
        // This overwrites only these fields. The token, invite and promoter codes, balance, VIP
        // type and VIP expiry are left as they were.
        dataStore.edit { prefs ->
            prefs[KEY_USER_ID] = info.userId
            prefs[KEY_USER_NAME] = info.userName
            prefs[KEY_AVATAR] = info.avatar
            prefs[KEY_PHONE] = info.phone
            prefs[KEY_VIP_ID] = info.vipId
            prefs[KEY_COINS] = info.coins
            prefs[KEY_GUEST] = info.isGuest
        }
    }

    override suspend fun saveLoginResponse(response: LoginResponse) {
        Log.d("CurrentUserDataSource", "保存登录响应: userId=${response.userId}, isGuest=${response.isGuest}")
        // This is one edit transaction, so readers never see a half-written login. VIP id, type
        // and expiry are not written here and keep their earlier values.
        dataStore.edit { prefs ->
            prefs[KEY_USER_ID] = response.userId
            prefs[KEY_TOKEN] = response.token.orEmpty()
            prefs[KEY_USER_NAME] = response.userName
            prefs[KEY_AVATAR] = response.avatar
            prefs[KEY_PHONE] = response.phone
            prefs[KEY_INVITE_CODE] = response.inviteCode
            prefs[KEY_PROMOTER_CODE] = response.promoterCode.orEmpty()
            prefs[KEY_COINS] = response.coins
            prefs[KEY_BALANCE] = response.balance
            prefs[KEY_GUEST] = response.isGuest
        }
        Log.d("CurrentUserDataSource", "登录响应已保存")
    }

    override suspend fun saveVipCard(data: VipCardData) {
        dataStore.edit { prefs ->
            prefs[KEY_VIP_ID] = data.id
            prefs[KEY_VIP_TYPE] = data.type
            prefs[KEY_VIP_EXPIRED_TIME] = data.expiredTime
        }
    }

    override suspend fun setToken(token: String) {
        saveKeyValue(KEY_TOKEN, token)
    }

    override suspend fun setUserName(name: String) {
        saveKeyValue(KEY_USER_NAME, name)
    }

    override suspend fun setUserAvatar(avatar: String) {
        saveKeyValue(KEY_AVATAR, avatar)
    }

    override suspend fun setUserPhone(phone: String) {
        saveKeyValue(KEY_PHONE, phone)
    }

    override suspend fun setInviteCode(code: String) {
        dataStore.edit { prefs ->
            prefs[KEY_INVITE_CODE] = code
        }
    }

    override fun getPromoterCode(): Flow<String?> = dataStore.data.map { it[KEY_PROMOTER_CODE] }

    override suspend fun updatePromoterCode(code: String) {
        dataStore.edit { prefs ->
            prefs[KEY_PROMOTER_CODE] = code
        }
    }

    override suspend fun setBalance(balance: Int?) {
        dataStore.edit { prefs ->
            if (balance != null) {
                prefs[KEY_BALANCE] = balance
            } else {
                // Removing the key makes getBalance emit 0 rather than null.
                prefs.remove(KEY_BALANCE)
            }
        }
    }

    override suspend fun clear() {
        // This drops every key, so reads go back to their defaults: logged out, not a guest,
        // balance 0 and no VIP card.
        dataStore.edit { it.clear() }
    }
}
