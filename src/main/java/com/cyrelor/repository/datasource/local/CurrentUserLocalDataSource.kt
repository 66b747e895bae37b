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
import com.cyrelor.repository.datasource.LoginStatus
import com.cyrelor.repository.network.api.model.user.LoginResponse
import com.cyrelor.repository.network.api.model.user.UserInfo
import com.cyrelor.repository.network.api.model.vip.VipCardData
import com.cyrelor.repository.network.api.model.vip.VipCardSimpleInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Read-only view of the current user; each getter emits null while its key is unset.
 *
 * Each getter is a Flow that emits again whenever any key in this store changes.
 */
class CurrentUserLocalDataSource(
    val dataStore: DataStore<Preferences>
) : CurrentUserDataSource {

    companion object {
        internal val KEY_USER_ID = intPreferencesKey("userId")
        internal val KEY_TOKEN = stringPreferencesKey("token")
        internal val KEY_USER_NAME = stringPreferencesKey("userName")
        internal val KEY_AVATAR = stringPreferencesKey("avatar")
        internal val KEY_PHONE = stringPreferencesKey("phone")
        internal val KEY_INVITE_CODE = stringPreferencesKey("inviteCode")
        internal val KEY_PROMOTER_CODE = stringPreferencesKey("promoterCode")
        internal val KEY_VIP_ID = intPreferencesKey("vipId")
        internal val KEY_VIP_TYPE = intPreferencesKey("vipType")
        internal val KEY_COINS = intPreferencesKey("coins")
        internal val KEY_BALANCE = intPreferencesKey("balance")
        internal val KEY_VIP_EXPIRED_TIME = longPreferencesKey("vipExpiredTime")
        internal val KEY_GUEST = booleanPreferencesKey("isGuest")
    }

    /**
     * Each call is its own transaction. To change several fields together, use one edit block.
     * A null or empty value removes the key (SaveKeyValueEdit).
     */
    private suspend fun saveKeyValue(key: Preferences.Key<String>, value: String?) {
        dataStore.edit { prefs ->
            SaveKeyValueEdit(value, key)(prefs)
        }
    }

    /**
     * Re-emits on every store update, even when only other keys changed.
     */
    override fun getUserId(): Flow<Int?> = dataStore.data.map { it[KEY_USER_ID] }

    override fun getToken(): Flow<String?> = dataStore.data.map { it[KEY_TOKEN] }

    override fun getUserName(): Flow<String?> = dataStore.data.map { it[KEY_USER_NAME] }

    override fun getUserAvatar(): Flow<String?> = dataStore.data.map { it[KEY_AVATAR] }

    override fun getUserPhone(): Flow<String?> = dataStore.data.map { it[KEY_PHONE] }

    override fun getInviteCode(): Flow<String?> = dataStore.data.map { it[KEY_INVITE_CODE] }

    override fun getVipId(): Flow<Int?> = dataStore.data.map { it[KEY_VIP_ID] }

    /**
     * True while the stored VIP card has not expired (a lifetime card never does). No stored VIP
     * type gives false.
     */
    override fun isVip(): Flow<Boolean> = VipFlow(dataStore.data)

    /**
     * None without a token; with one, PhoneLogin only when the guest flag is explicitly false.
     */
    override fun loginState(): Flow<LoginStatus> = LoginStateFlow(dataStore.data)

    override fun getCoins(): Flow<Int?> = dataStore.data.map { it[KEY_COINS] }

    override fun getBalance(): Flow<Int> = dataStore.data.map { it[KEY_BALANCE] ?: 0 }

    override fun getVipCardInfo(): Flow<VipCardSimpleInfo?> = VipCardInfoFlow(dataStore.data)

    /**
     * Null while the guest flag was never written, which is distinct from false.
     */
    override fun isGuest(): Flow<Boolean?> = GuestFlow(dataStore.data)

    override suspend fun saveUserInfo(info: UserInfo) {
        // This overwrites only the profile fields. The token, the guest flag and the invite and
        // promoter codes are left as they were; absent optional fields keep their stored values.
        dataStore.edit { prefs ->
            prefs.saveUserInfo(info)
        }
    }

    override suspend fun saveLoginResponse(response: LoginResponse) {
        Log.d("CurrentUserDataSource", "保存登录响应: userId=${response.userId}, isGuest=${response.isGuest}")
        // This is one edit transaction, so readers never see a half-written login.
        dataStore.edit { prefs ->
            prefs.saveLoginResponse(response)
            // The phone is kept only when the response carries one.
            response.phone?.takeIf { it.isNotEmpty() }?.let { prefs[KEY_PHONE] = it }
        }
        Log.d("CurrentUserDataSource", "登录响应已保存")
    }

    override suspend fun saveVipCard(data: VipCardData) {
        dataStore.edit { prefs ->
            prefs.saveVipCard(data)
        }
    }

    override suspend fun setToken(token: String?) {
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
            prefs.setInviteCode(code)
        }
    }

    override fun getPromoterCode(): Flow<String?> = dataStore.data.map { it[KEY_PROMOTER_CODE] }

    override suspend fun updatePromoterCode(code: String?) {
        dataStore.edit { prefs ->
            prefs.updatePromoterCode(code)
        }
    }

    override suspend fun setBalance(balance: Int?) {
        // Null removes the key, so getBalance emits 0 rather than an old balance.
        dataStore.edit { prefs ->
            prefs.setBalance(balance)
        }
    }

    override suspend fun clear() {
        // This drops every key, so reads go back to their defaults: logged out, no guest flag,
        // balance 0 and no VIP card.
        dataStore.edit { it.clear() }
    }
}
