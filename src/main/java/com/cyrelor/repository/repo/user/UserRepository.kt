package com.cyrelor.repository.repo.user

import androidx.paging.Pager
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.ActivityConfig
import com.cyrelor.repository.network.api.model.RedPacketExchangeInfo
import com.cyrelor.repository.network.api.model.user.AuthLoginRequest
import com.cyrelor.repository.network.api.model.user.FollowListItem
import com.cyrelor.repository.network.api.model.user.FollowResponse
import com.cyrelor.repository.network.api.model.user.GuessYouLikeItem
import com.cyrelor.repository.network.api.model.user.LoginRequest
import com.cyrelor.repository.network.api.model.user.LoginResponse
import com.cyrelor.repository.network.api.model.user.UserProfileInfo
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user: login and account calls, the cached profile fields, follows, page and
 * activity statistics. Login responses are saved to the current-user store on success.
 */
interface UserRepository {
    fun getToken(): Flow<String?>

    suspend fun setToken(token: String?)

    fun getUserId(): Flow<Int?>

    fun getUserName(): Flow<String?>

    fun getUserAvatar(): Flow<String?>

    /**
     * Stored coins; 0 until the profile has been loaded.
     */
    fun getUserCoins(): Flow<Int>

    /**
     * Balance in cents; 0 until the profile has been loaded.
     */
    val userBalance: Flow<Int>

    /**
     * Loads the profile and saves it; the result only says whether that worked.
     */
    suspend fun getUserInfo(): Result<Unit>

    suspend fun unregister(): Result<Unit>

    /**
     * Skipped (success with null data) while a token is stored or when the OAID is blank.
     */
    fun guestLogin(oaid: String): Flow<Result<LoginResponse>>

    fun login(account: String, password: String): Flow<Result<LoginResponse>>

    fun phoneLogin(loginRequest: LoginRequest): Flow<Result<LoginResponse>>

    fun register(account: String, password: String): Flow<Result<Any>>

    fun sendCode(phone: String): Flow<Result<Any>>

    fun bindPhone(phone: String, code: String, promoterCode: String?): Flow<Result<LoginResponse>>

    fun changePhoneByOldPhone(
        oldPhone: String,
        oldPhoneCode: String,
        newPhone: String,
        newPhoneCode: String
    ): Flow<Result<Any>>

    fun changePhoneByPassword(password: String, newPhone: String, newPhoneCode: String): Flow<Result<Any>>

    fun changePasswordByOldPassword(oldPassword: String, newPassword: String): Flow<Result<Any>>

    fun changePasswordByVerificationCode(phone: String, code: String, newPassword: String): Flow<Result<Any>>

    fun getGuessYouLikePager(): Pager<Int, GuessYouLikeItem>

    suspend fun sendPageStart(page: String): Result<Any>

    suspend fun sendPageEnd(page: String): Result<Any>

    suspend fun activeApp(): Result<Unit>

    fun getRedPacketExchangeInfo(): Flow<Result<RedPacketExchangeInfo>>

    suspend fun exchangeRedPacket(): Result<Any>

    fun getActivityConfig(): Flow<Result<ActivityConfig>>

    suspend fun activityClick(activityId: Int, activityType: Int, behaviorType: Int): Result<Unit>

    fun getUserProfileInfo(userId: Int): Flow<Result<UserProfileInfo>>

    /**
     * Local only: clears the stored user, no server call.
     */
    suspend fun logout()

    suspend fun quickLogin(request: AuthLoginRequest): Result<LoginResponse>

    suspend fun bindJiguangId(jiguangId: String): Result<Any>

    fun getFollowersList(userId: Int): Pager<Int, FollowListItem>

    fun getFollowingList(userId: Int): Pager<Int, FollowListItem>

    suspend fun toggleFollow(userId: Int): Result<FollowResponse>

    val headIconList: Flow<Result<List<String>?>>

    suspend fun changeHeadicon(headiconUrl: String): Result<Any>

    suspend fun userCopyDownload(vid: Int, url: String): Result<Unit>
}
