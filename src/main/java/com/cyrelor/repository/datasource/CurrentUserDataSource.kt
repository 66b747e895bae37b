package com.cyrelor.repository.datasource;


import com.cyrelor.repository.network.api.model.user.LoginResponse;
import com.cyrelor.repository.network.api.model.user.UserInfo;
import com.cyrelor.repository.network.api.model.vip.VipCardData;
import com.cyrelor.repository.network.api.model.vip.VipCardSimpleInfo

import kotlinx.coroutines.flow.Flow


/**
 * State of the signed-in user. Every field is a Flow stream and every write is a suspend
 * function.
 */
public interface CurrentUserDataSource {
    fun loginState(): Flow<LoginStatus>
    suspend fun clear()
    fun getToken(): Flow<String?>
    suspend fun setToken(token: String?)

    fun getUserId(): Flow<Int?>
    fun getUserName(): Flow<String?>
    fun getUserAvatar(): Flow<String?>
    fun getUserPhone(): Flow<String?>
    fun getPromoterCode(): Flow<String?>

    fun getInviteCode(): Flow<String?>


    fun isVip(): Flow<Boolean>

    fun getVipCardInfo(): Flow<VipCardSimpleInfo?>


    fun getVipId(): Flow<Int?>

    fun getCoins(): Flow<Int?>

    /**
     * Balance is an Int in cents, like getCoins() an Int; getCoins() has no setter here.
     */
    fun getBalance(): Flow<Int>

    /**
     * Takes a nullable Int; null removes the stored balance, which then reads as 0.
     */
    suspend fun setBalance(balance: Int?)

    fun isGuest(): Flow<Boolean?>

    
    /**
     * 保存完整的登录响应信息
     *
     * @param loginResponse 登录响应对象
     * @return Unit表示操作完成
     */
    suspend fun saveLoginResponse(loginResponse: LoginResponse)
    
    /**
     * 设置用户手机号
     *
     * @param userPhone 用户手机号
     * @return Unit表示操作完成
     */
    suspend fun setUserPhone(userPhone: String)
    
    suspend fun setUserAvatar(avatar: String)
    
    suspend fun setUserName(userName: String)
    
    suspend fun updatePromoterCode(promoterCode: String?)
    
    suspend fun saveVipCard(vipCard: VipCardData)

    suspend fun setInviteCode(inviteCode: String)

    /**
     * Takes a UserInfo despite the parameter name. saveLoginResponse is the method that takes a
     * LoginResponse.
     */
    suspend fun saveUserInfo(loginResponse: UserInfo)

}
