package com.cyrelor.repository.datasource;

import cb.Unit;

import com.cyrelor.repository.network.api.model.user.LoginResponse;
import com.cyrelor.repository.network.api.model.user.UserInfo;
import com.cyrelor.repository.network.api.model.vip.VipCardData;

import hc.Flow2;

import ib.Continuation;

/**
 * State of the signed-in user. Every field is a Flow2 stream and every write goes through a
 * Continuation.
 */
public interface CurrentUserDataSource {
    Flow2<LoginStatus> loginState();
    Object clear(Continuation<? super Unit> continuation);
    Flow2<String> getToken();
    Object setToken(String token, Continuation<? super Unit> continuation);

    Flow2<String> getUserId();
    Flow2<String> getUserName();
    Flow2<String> getUserAvatar();
    Flow2<String> getUserPhone();
    Flow2<String> getPromoterCode();

    Flow2<String> getInviteCode();


    Flow2<Boolean> isVip();

    Flow2<VipCardData>getVipCardInfo();


    Flow2<String> getVipId();

    Flow2<String> getCoins();

    /**
     * Balance is an Integer, while getCoins() is a String with no setter here.
     */
    Flow2<Integer> getBalance();

    /**
     * Takes a boxed Integer, so null can be passed. The interface does not say what null stores.
     */
    Object setBalance(Integer balance, Continuation<? super Unit> continuation);

    Flow2<Boolean> isGuest();

    
    /**
     * 保存完整的登录响应信息
     *
     * @param loginResponse 登录响应对象
     * @param continuation Kotlin协程Continuation
     * @return Unit表示操作完成
     */
    Object saveLoginResponse(LoginResponse loginResponse, Continuation<? super Unit> continuation);
    
    /**
     * 设置用户手机号
     *
     * @param userPhone 用户手机号
     * @param continuation Kotlin协程Continuation
     * @return Unit表示操作完成
     */
    Object setUserPhone(String userPhone, Continuation<? super Unit> continuation);
    
    Object setUserAvatar(String avatar, Continuation<? super Unit> continuation);
    
    Object setUserName(String userName, Continuation<? super Unit> continuation);
    
    Object updatePromoterCode(String promoterCode, Continuation<? super Unit> continuation);
    
    Object saveVipCard(VipCardData vipCard, Continuation<? super Unit> continuation);

    Object setInviteCode(String inviteCode, Continuation<? super Unit> continuation);

    /**
     * Takes a UserInfo despite the parameter name. saveLoginResponse is the method that takes a
     * LoginResponse.
     */
    Object saveUserInfo(UserInfo loginResponse, Continuation<? super Unit> continuation);

}
