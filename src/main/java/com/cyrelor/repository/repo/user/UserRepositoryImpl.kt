/*
 * Implements UserRepository by forwarding each account, profile, social and analytics request to
 * UserService through ResultFlowTransformer, each call passing the injected dispatcher. The
 * login-style calls (guest, password, phone, bind and quick) hand the returned LoginResponse to
 * CurrentUserDataSource, which also backs the token, id, name, avatar, coin and balance flows read
 * here. Every guest login goes through guestLoginIfNeeded, whose mutex and stored-token check
 * allow one guest request at a time and none while a token exists. A profile lookup answered with
 * CODE_USER_NEEDS_LOGOUT clears the local session and tries to get a fresh guest token from the
 * stored OAID. Paged lists use Paging Pagers backed by NetworkOnlyPagingSource.
 */
package com.cyrelor.repository.repo.user

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.db.CacheDatabase
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.ActivityConfig
import com.cyrelor.repository.network.api.model.RedPacketExchangeInfo
import com.cyrelor.repository.network.api.model.movie.ActivityClickRequestBody
import com.cyrelor.repository.network.api.model.request.UserPersonalInfoRequest
import com.cyrelor.repository.network.api.model.user.AuthLoginRequest
import com.cyrelor.repository.network.api.model.user.ChangeHeadiconRequest
import com.cyrelor.repository.network.api.model.user.FollowListItem
import com.cyrelor.repository.network.api.model.user.FollowResponse
import com.cyrelor.repository.network.api.model.user.GuessYouLikeItem
import com.cyrelor.repository.network.api.model.user.HeadIconListData
import com.cyrelor.repository.network.api.model.user.LoginRequest
import com.cyrelor.repository.network.api.model.user.LoginRequestBody
import com.cyrelor.repository.network.api.model.user.LoginResponse
import com.cyrelor.repository.network.api.model.user.PhoneLoginRequest
import com.cyrelor.repository.network.api.model.user.UserCopyDownloadRequest
import com.cyrelor.repository.network.api.model.user.UserProfileInfo
import com.cyrelor.repository.network.api.service.UserService
import com.cyrelor.repository.repo.NetworkOnlyPagingSource
import com.cyrelor.utils.LOG
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Suspend members use asResult and return one Result, while Flow members use asResultFlow. The
 * transformer lambdas shape the payload: { } turns it into Unit and { it } passes it through
 * unchanged.
 */
internal class UserRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val currentUserDataSource: CurrentUserDataSource,
    private val appDataSource: AppDataSource,
    internal val userService: UserService,
    private val database: CacheDatabase,
    private val resultFlowTransformer: ResultFlowTransformer,
) : UserRepository {
    /**
     * Shared by guestLogin and clearLoginStateAndRestoreGuest through guestLoginIfNeeded, so a
     * guest login from the UI and one triggered by a forced logout cannot both pass the token
     * check before either saves its result.
     */
    private val guestLoginMutex = Mutex()
    override fun getToken(): Flow<String?> = currentUserDataSource.getToken()
    /**
     * Token writes are moved onto the injected dispatcher with withContext, while the getters
     * below just return the data source's flows.
     */
    override suspend fun setToken(token: String?) = withContext(dispatcher) {
        currentUserDataSource.setToken(token)
    }

    override fun getUserId(): Flow<Int?> = currentUserDataSource.getUserId()
    override fun getUserName(): Flow<String?> = currentUserDataSource.getUserName()
    override fun getUserAvatar(): Flow<String?> = currentUserDataSource.getUserAvatar()
    /**
     * A missing coin value is reported as 0, which keeps the flow non-null: a stored null emits 0.
     */
    override fun getUserCoins(): Flow<Int> = currentUserDataSource.getCoins().map { it ?: 0 }
    /**
     * Fetches the profile and saves it into CurrentUserDataSource through successCall. The
     * transformer discards the payload, so callers only see success or failure as Result<Unit>.
     */
    override suspend fun getUserInfo(): Result<Unit> = resultFlowTransformer.asResult(
        networkCall = userService::getUserInfo,
        successCall = { wrapper ->
            wrapper.data?.let { data ->
                currentUserDataSource.saveUserInfo(data)

                // 如果手机号为空，用 account 兜底
                val phone = if (data.phone.isEmpty() && data.account.isNotEmpty()) {
                    // Example: phone "" with account "u123" stores "u123". When both are empty,
                    // the phone stays empty and the check below skips setUserPhone.
                    data.account
                } else {
                    data.phone
                }

                // 保存手机号
                if (phone.isNotEmpty()) {
                    currentUserDataSource.setUserPhone(phone)
                }
            }
        },
        dispatcher = dispatcher,
        transformer = { }
    )

    /**
     * Deletes the account remotely. The success step wipes both the current-user data and every
     * table of the cache database, which is more than logout does.
     */
    override suspend fun unregister(): Result<Unit> = resultFlowTransformer.asResult(
        networkCall = userService::unregister,
        successCall = {
            currentUserDataSource.clear()
            database.clearAllTables()
        },
        dispatcher = dispatcher,
        transformer = { }
    )

    /**
     * The network step goes through guestLoginIfNeeded. When a token is already stored or the OAID
     * is blank, the flow carries a code-0 response with null data instead of a new login, and
     * successCall then saves nothing.
     */
    override fun guestLogin(oaid: String): Flow<Result<LoginResponse>> = resultFlowTransformer.asResultFlow(
        networkCall = {
            guestLoginIfNeeded(oaid)
        },
        successCall = {
            it.data?.let { data ->
                currentUserDataSource.saveLoginResponse(data)
            }
        },
        dispatcher = dispatcher
    )

    /**
     * Arguments are passed positionally in the order phoneLogin names them: network call, success
     * step, dispatcher.
     */
    override fun login(
        account: String,
        password: String
    ): Flow<Result<LoginResponse>> =
        resultFlowTransformer.asResultFlow({
            userService.login(LoginRequestBody(account, password))
        }, {
            it.data?.let { data ->
                currentUserDataSource.saveLoginResponse(data)
            }
        }, dispatcher)

    override fun phoneLogin(
        loginRequest: LoginRequest
    ): Flow<Result<LoginResponse>> =
        resultFlowTransformer.asResultFlow(networkCall = {
            userService.phoneLogin(loginRequest)
        }, successCall = {
            it.data?.let { data ->
                currentUserDataSource.saveLoginResponse(data)
            }
        }, dispatcher)

    /**
     * Registration reuses LoginRequestBody but stores no LoginResponse, unlike the login paths.
     */
    override fun register(
        account: String,
        password: String
    ): Flow<Result<Any>> =
        resultFlowTransformer.asResultFlow({
            userService.register(LoginRequestBody(account, password))
        }, dispatcher = dispatcher)

    /**
     * Sends only a "phone" field, and nothing is stored locally.
     */
    override fun sendCode(phone: String): Flow<Result<Any>> =
        resultFlowTransformer.asResultFlow({
            userService.sendCode(mapOf("phone" to phone))
        }, dispatcher = dispatcher)

    /**
     * Binding a phone returns a LoginResponse that is cached just as a login's is. A null
     * promoterCode is forwarded as is.
     */
    override fun bindPhone(
        phone: String,
        code: String,
        promoterCode: String?,
    ): Flow<Result<LoginResponse>> =
        resultFlowTransformer.asResultFlow(networkCall = {
            userService.bindPhone(PhoneLoginRequest(phone, code, promoterCode))
        }, successCall = {
            it.data?.let { data ->
                currentUserDataSource.saveLoginResponse(data)
            }
        }, dispatcher = dispatcher)

    /**
     * Both phone-change variants call the same resetPhone endpoint. This one identifies the user
     * by the old phone and its code, while changePhoneByPassword sends a "passwd" key instead.
     */
    override fun changePhoneByOldPhone(
        oldPhone: String,
        oldPhoneCode: String,
        newPhone: String,
        newPhoneCode: String
    ): Flow<Result<Any>> =
        resultFlowTransformer.asResultFlow(
            {
                userService.resetPhone(
                    mapOf(
                        "new_phone" to newPhone,
                        "new_phone_code" to newPhoneCode,
                        "old_phone" to oldPhone,
                        "old_phone_code" to oldPhoneCode
                    )
                )
            },
            dispatcher = dispatcher
        )

    override fun changePhoneByPassword(
        password: String,
        newPhone: String,
        newPhoneCode: String
    ): Flow<Result<Any>> = resultFlowTransformer.asResultFlow(
        {
            userService.resetPhone(
                mapOf(
                    "new_phone" to newPhone,
                    "new_phone_code" to newPhoneCode,
                    "passwd" to password
                )
            )
        },
        dispatcher = dispatcher
    )

    /**
     * The two password changes also share resetPassword: this map carries oldPassword, the variant
     * below carries phone and code, and both send newPassword. Local state is not touched on
     * success.
     */
    override fun changePasswordByOldPassword(
        oldPassword: String,
        newPassword: String
    ): Flow<Result<Any>> =
        resultFlowTransformer.asResultFlow({
            userService.resetPassword(
                mapOf(
                    "oldPassword" to oldPassword,
                    "newPassword" to newPassword
                )
            )
        }, dispatcher = dispatcher)

    override fun changePasswordByVerificationCode(
        phone: String,
        code: String,
        newPassword: String
    ): Flow<Result<Any>> =
        resultFlowTransformer.asResultFlow({
            userService.resetPassword(
                mapOf(
                    "phone" to phone,
                    "code" to code,
                    "newPassword" to newPassword
                )
            )
        }, dispatcher = dispatcher)

    /**
     * All three pagers use pages of 10 with an initial load of 10, so the first load fetches one
     * page. The next page is requested once the list is scrolled within 3 items of the loaded end.
     */
    override fun getGuessYouLikePager(): Pager<Int, GuessYouLikeItem> = Pager(
        PagingConfig(
            pageSize = 10,
            prefetchDistance = 3,
            initialLoadSize = 10
        )
    ) {
        // Pager calls this factory whenever it needs a new source, for example after invalidation,
        // so a fresh NetworkOnlyPagingSource is built each time. The lambda forwards Pager's page
        // and page size unchanged.
        NetworkOnlyPagingSource(
            pageRequest = { page, pageSize -> getGuessYouLikePage(page, pageSize) }
        )
    }

    /**
     * Page-start and page-end events send the page name under "page_name" and return the response
     * unchanged. Nothing is stored.
     */
    override suspend fun sendPageStart(page: String): Result<Any> = resultFlowTransformer.asResult(
        networkCall = {
            userService.onPageStart(mapOf("page_name" to page))
        },
        dispatcher = dispatcher,
        transformer = { it }
    )

    override suspend fun sendPageEnd(page: String): Result<Any> = resultFlowTransformer.asResult(
        networkCall = {
            userService.onPageEnd(mapOf("page_name" to page))
        },
        dispatcher = dispatcher,
        transformer = { it }
    )

    /**
     * On success the app is flagged active in AppDataSource, and the payload is dropped.
     */
    override suspend fun activeApp(): Result<Unit> = resultFlowTransformer.asResult(
        networkCall = {
            userService.activeApp()
        },
        successCall = {
            appDataSource.updateAppActive(true)
        },
        dispatcher = dispatcher,
        transformer = { }
    )

    override fun getRedPacketExchangeInfo(): Flow<Result<RedPacketExchangeInfo>> =
        resultFlowTransformer.asResultFlow(networkCall = {
            userService.getRedPacketExchangeInfo()
        }, dispatcher = dispatcher)

    override suspend fun exchangeRedPacket(): Result<Any> = resultFlowTransformer.asResult(
        networkCall = userService::exchangeRedPacket,
        dispatcher = dispatcher,
        transformer = { it }
    )

    override fun getActivityConfig(): Flow<Result<ActivityConfig>> =
        resultFlowTransformer.asResultFlow(
            networkCall = userService::getActivityConfig,
            dispatcher = dispatcher
        )

    /**
     * The three ints go into ActivityClickRequestBody in constructor order, so swapping arguments
     * silently changes what is reported.
     */
    override suspend fun activityClick(
        activityId: Int,
        activityType: Int,
        behaviorType: Int
    ): Result<Unit> =
        resultFlowTransformer.asResult(
            networkCall = {
                userService.activityClick(
                    ActivityClickRequestBody(
                        activityId,
                        activityType,
                        behaviorType
                    )
                )
            },
            dispatcher = dispatcher,
            transformer = { }
        )

    /**
     * Read straight from CurrentUserDataSource with no null mapping, since getBalance already
     * yields Int.
     */
    override val userBalance: Flow<Int> get() = currentUserDataSource.getBalance()
    /**
     * errorCall inspects failed responses, and only CODE_USER_NEEDS_LOGOUT triggers the session
     * reset. Other error codes cause nothing here.
     */
    override fun getUserProfileInfo(userId: Int): Flow<Result<UserProfileInfo>> =
        resultFlowTransformer.asResultFlow(
            networkCall = {
                userService.getUserProfileInfo(UserPersonalInfoRequest(userId))
            },
            dispatcher = dispatcher,
            errorCall = { response ->
                if (response.code == CODE_USER_NEEDS_LOGOUT) {
                    clearLoginStateAndRestoreGuest()
                }
            }
        )

    /**
     * Only clears CurrentUserDataSource. It makes no server call, leaves the cache database intact
     * and requests no guest token.
     */
    override suspend fun logout() {
        currentUserDataSource.clear()
    }

    override suspend fun quickLogin(request: AuthLoginRequest): Result<LoginResponse> =
        resultFlowTransformer.asResult(
            networkCall = {
                userService.authLogin(request)
            },
            dispatcher = dispatcher,
            successCall = {
                // 缓存登录数据
                it.data?.let { loginResponse ->
                    currentUserDataSource.saveLoginResponse(loginResponse)
                }
            },
            transformer = { it }
        )

    override suspend fun bindJiguangId(jiguangId: String): Result<Any> =
        resultFlowTransformer.asResult(
            networkCall = {
                userService.bindJiGuang(mapOf("jiguang_id" to jiguangId))
            },
            dispatcher = dispatcher,
            transformer = { it }
        )

    /**
     * userId is captured by the factory, so every source this pager creates fetches the same
     * user's followers. The following pager below works the same way.
     */
    override fun getFollowersList(userId: Int): Pager<Int, FollowListItem> = Pager(
        PagingConfig(
            pageSize = 10,
            prefetchDistance = 3,
            initialLoadSize = 10
        )
    ) {
        NetworkOnlyPagingSource(
            pageRequest = { page, pageSize -> getFollowersPage(userId, page, pageSize) }
        )
    }

    override fun getFollowingList(userId: Int): Pager<Int, FollowListItem> = Pager(
        PagingConfig(
            pageSize = 10,
            prefetchDistance = 3,
            initialLoadSize = 10
        )
    ) {
        NetworkOnlyPagingSource(
            pageRequest = { page, pageSize -> getFollowingPage(userId, page, pageSize) }
        )
    }

    /**
     * Only the target user id is sent. The FollowResponse is returned unchanged, and no follow
     * state is cached here.
     */
    override suspend fun toggleFollow(userId: Int): Result<FollowResponse> =
        resultFlowTransformer.asResult(
            networkCall = { userService.follow(mapOf("user_id" to userId)) },
            dispatcher = dispatcher,
            transformer = { it }
        )

    /**
     * Because this is a getter, each read builds a new asResultFlow and wraps it in
     * UserRepositoryImplGetHeadIconListMap.
     */
    override val headIconList: Flow<Result<List<String>?>>
        get() = UserRepositoryImplGetHeadIconListMap(resultFlowTransformer.asResultFlow(
            networkCall = userService::getHeadIconList,
            dispatcher = dispatcher
        ))

    /**
     * On success the new URL is written as the local avatar, so getUserAvatar reflects it without
     * another getUserInfo call.
     */
    override suspend fun changeHeadicon(headiconUrl: String): Result<Any> =
        resultFlowTransformer.asResult(
            networkCall = {
                userService.changeHeadicon(ChangeHeadiconRequest(headiconUrl))
            },
            successCall = {
                currentUserDataSource.setUserAvatar(headiconUrl)
            },
            dispatcher = dispatcher,
            transformer = { it }
        )

    override suspend fun userCopyDownload(vid: Int, url: String): Result<Unit> =
        resultFlowTransformer.asResult(
            networkCall = {
                userService.userCopyDownload(UserCopyDownloadRequest(url = url, vid = vid))
            },
            dispatcher = dispatcher,
            transformer = { }
        )

    companion object {
        // The response code that getUserProfileInfo's errorCall treats as the signal to drop the
        // local session.
        private const val CODE_USER_NEEDS_LOGOUT = 105
    }

    // 清本地登录态 + 用 OAID 重新拿游客 token
    private suspend fun clearLoginStateAndRestoreGuest() {
        // Clearing must run first, because guestLoginIfNeeded skips the network call while any
        // token is still stored.
        currentUserDataSource.clear()
        // Only the first emitted OAID is used. A null or empty value ends the reset with the
        // session cleared and no guest token.
        val oaid = appDataSource.getOaid().firstOrNull()
        if (oaid.isNullOrEmpty()) return
        // Exceptions from the guest request are caught and logged, so they do not escape from this
        // recovery into getUserProfileInfo's errorCall.
        try {
            val response = guestLoginIfNeeded(oaid)
            // guestLoginIfNeeded has already saved successful data under the lock, so this save
            // writes the same response again. A skipped call carries null data, and nothing is
            // written then.
            if (response.isSuccessful()) {
                response.data?.let { loginResponse ->
                    currentUserDataSource.saveLoginResponse(loginResponse)
                }
            }
        } catch (e: Exception) {
            LOG.e("restore guest login failed.", e)
        }
    }

    // 守卫：只有当本地没有 token 时才真正调用游客登录接口
    private suspend fun guestLoginIfNeeded(oaid: String): ApiResponse<LoginResponse> {
        // A blank OAID, including a whitespace-only one, returns a placeholder with code 0 and
        // null data without taking the lock or calling the network. This catches whitespace values
        // that passed the isNullOrEmpty check in clearLoginStateAndRestoreGuest.
        if (oaid.isBlank()) return ApiResponse(code = 0, data = null)
        // The token is read inside the lock, so concurrent callers run one at a time and a caller
        // that sees a stored token skips the network call. A successful response is saved before
        // the lock is released.
        return guestLoginMutex.withLock {
            val existingToken = currentUserDataSource.getToken().firstOrNull()
            // An empty token counts as absent, just like null.
            if (existingToken.isNullOrEmpty()) {
                userService.guestLogin(mapOf("anonymous_account" to oaid)).also { response ->
                    if (response.isSuccessful()) {
                        response.data?.let { currentUserDataSource.saveLoginResponse(it) }
                    }
                }
            } else {
                // Same placeholder as the blank-OAID case, so callers cannot tell from the
                // response alone which reason skipped the login.
                ApiResponse(code = 0, data = null)
            }
        }
    }
}
