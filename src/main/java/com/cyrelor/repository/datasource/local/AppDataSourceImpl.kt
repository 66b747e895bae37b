/*
 * Keeps app-wide settings and counters in a Preferences DataStore, with one typed key per value in
 * the companion object. Suspend setters write through edit. Readers either return a Flow that maps
 * every data emission to its key, or take the first emission once. Unset keys read as null, except
 * the duration, which falls back to 0. Daily flags build their key at call time from the caller's
 * string plus today's formatted date, so each new day starts with an unset key.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.utils.formatDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class AppDataSourceImpl(private val dataStore: DataStore<Preferences>) : AppDataSource {

    override suspend fun updatePrivacyShow() {
        dataStore.edit {
            it[KEY_PRIVACY] = true
        }
    }

    /**
     * Emits null until updatePrivacyShow has run, because this class only ever writes true to this
     * key.
     */
    override fun privacyShowed() = dataStore.data.map { it[KEY_PRIVACY] }

    override suspend fun updateYoungMode(enabled: Boolean) {
        dataStore.edit {
            it[KEY_YOUNG_MODE] = enabled
        }
    }

    override fun youngMode() = dataStore.data.map { it[KEY_YOUNG_MODE] }

    /**
     * Takes a single snapshot of the stored duration; a missing key or a flow with no emission
     * both give 0.
     */
    override suspend fun getAppDuration(): Long =
        dataStore.data.map { it[KEY_APP_DURATION] }.firstOrNull() ?: 0L

    /**
     * The read and the write happen inside one edit transaction, so concurrent calls add up
     * instead of overwriting each other; for example, a stored 300 plus a duration of 60 gives
     * 360.
     */
    override suspend fun increaseAppDuration(duration: Long) {
        dataStore.edit {
            val v = it[KEY_APP_DURATION] ?: 0L
            it[KEY_APP_DURATION] = v + duration
        }
    }

    override suspend fun clearAppDuration() {
        dataStore.edit {
            it[KEY_APP_DURATION] = 0L
        }
    }


    /**
     * Unlike getAppDuration, this returns null when no time has been stored, rather than a
     * default.
     */
    override suspend fun getSplashAdShowTime(): Long? =
        dataStore.data.map { it[KEY_SPLASH_AD_SHOW_TIME] }.firstOrNull()

    override fun splashAdShowTime() = dataStore.data.map { it[KEY_SPLASH_AD_SHOW_TIME] }

    override suspend fun updateSplashAdShowTime(time: Long) {
        dataStore.edit {
            it[KEY_SPLASH_AD_SHOW_TIME] = time
        }
    }

    override fun getOaid(): Flow<String?> = dataStore.data.map { it[KEY_OAID] }

    override suspend fun updateOaid(oaid: String) {
        dataStore.edit {
            it[KEY_OAID] = oaid
        }
    }


    // 空密码时移除已保存的密码
    override suspend fun updateYoungModePassword(password: String?) {
        // Both null and "" take the remove branch, so getYoungModePassword then emits null.
        if (password.isNullOrEmpty()) {
            dataStore.edit {
                it.remove(KEY_YOUNG_MODE_PSW)
            }
        } else {
            dataStore.edit {
                it[KEY_YOUNG_MODE_PSW] = password
            }
        }
    }

    override fun getYoungModePassword() = dataStore.data.map { it[KEY_YOUNG_MODE_PSW] }

    override suspend fun updateAppActive(active: Boolean) {
        dataStore.edit {
            it[KEY_APP_ACTIVE] = active
        }
    }

    override fun getAppActive() = dataStore.data.map { it[KEY_APP_ACTIVE] }

    // 按天区分的标记：键名后拼接当天日期
    override suspend fun updateBoolDailyFlag(key: String) {
        // For key "x" and today's formatted date d, the stored key is "x" followed by d; flags
        // from earlier days stay stored under their own keys.
        val k = booleanPreferencesKey("${key}${formatDate(System.currentTimeMillis())}")
        dataStore.edit {
            it[k] = true
        }
    }

    override fun boolDailyFlag(key: String): Flow<Boolean?> {
        // The key is fixed when the Flow is built, so a collector kept past midnight keeps
        // watching the previous day's key.
        val k = booleanPreferencesKey("${key}${formatDate(System.currentTimeMillis())}")
        return dataStore.data.map { it[k] }
    }

    override suspend fun updateGuessLikeSwitch(enabled: Boolean) {
        dataStore.edit {
            it[KEY_GUESS_LIKE_SWITCH] = enabled
        }
    }

    override fun guessLikeSwitch() = dataStore.data.map { it[KEY_GUESS_LIKE_SWITCH] }

    override suspend fun updateSignDialogShownDate(date: String) {
        dataStore.edit {
            it[KEY_SIGN_DIALOG_SHOWN_DATE] = date
        }
    }

    /**
     * Stores whatever string the caller passes; no date format is checked here.
     */
    override fun signDialogShownDate() = dataStore.data.map { it[KEY_SIGN_DIALOG_SHOWN_DATE] }

    companion object {
        // 读取隐私是否展示成功过
        internal val KEY_PRIVACY = booleanPreferencesKey("privacy_showed")

        /**
         * 青少年模式
         */
        internal val KEY_YOUNG_MODE = booleanPreferencesKey("young_mode")

        internal val KEY_APP_DURATION = longPreferencesKey("app_duration")

        internal val KEY_SPLASH_AD_SHOW_TIME = longPreferencesKey("splashAdShowTime")

        internal val KEY_OAID = stringPreferencesKey("oaid")

        /**
         * 青少年模式密码
         */
        internal val KEY_YOUNG_MODE_PSW = stringPreferencesKey("young_mode_password")

        internal val KEY_APP_ACTIVE = booleanPreferencesKey("appActive")

        // 猜你喜欢开关 - true:开启, false:关闭
        internal val KEY_GUESS_LIKE_SWITCH = booleanPreferencesKey("guess_like_switch")

        // 存储上次显示签到弹窗的日期
        internal val KEY_SIGN_DIALOG_SHOWN_DATE = stringPreferencesKey("sign_dialog_shown_date")
    }
}
