/*
 * Process-wide singleton holding the mutable state of the current SDK call: scene code, the
 * success, failure, current and other scene models, tokens, callbacks, managers and UI flags.
 * getInstance creates it lazily with double-checked locking, and SceneConfigLoader reads its scene
 * code to build cache paths, request URLs and version keys. Every field is public and volatile, so
 * each single read or write is visible across threads, but no method groups several updates into
 * one atomic step. setPageOrientation is the only setter that derives a second field,
 * activityOrientation, from its argument.
 */
package app.scene.config;

import android.content.pm.ActivityInfo;
import android.os.Build;

import com.dorsarix.fusion.auth.DorsarixFusionAuthCallBack;
import com.dorsarix.fusion.auth.compsorcenter.CompontCallBack;
import com.dorsarix.fusion.auth.tools.data.SceneModel;

import java.util.LinkedHashMap;

import app.scene.auth.AuthManager;
import app.scene.holder.CustomIdHolder;
import app.scene.page.PageCallBack;
import app.scene.sms.UpSmsManager;
import app.scene.token.AuthToken;
import app.scene.util.ViewCallBack;

/**
 * SDK 会话级单例：存储本次调用的所有状态。
 */
public class SdkSession {

    /**
     * Must stay volatile for double-checked locking, so a thread never sees a reference to a
     * partly built session.
     */
    public volatile static SdkSession instance;
    /**
     * Null until set; string concatenation in SceneConfigLoader then produces the text "null" in
     * file paths and version keys.
     */
    public volatile String sceneCode;
    public volatile SceneModel successModel;
    public volatile SceneModel failureModel;
    public volatile SceneModel currentModel;
    public volatile SceneModel otherModel;
    public volatile AuthToken authToken;
    public volatile DorsarixFusionAuthCallBack fusionCallBack;
    public volatile CompontCallBack callBack;
    /**
     * This flag and successError default to false and change only through their setters.
     */
    public volatile boolean failError = false;
    public volatile boolean successError = false;
    public volatile boolean hasExit = false;
    public volatile PageCallBack pageCallBack;
    /**
     * Plain counter with a setter; an increment written as a read followed by a set is not atomic
     * even though the field is volatile.
     */
    public volatile int updateTokenNum = 0;
    public volatile String sdkToken;
    /**
     * Defaults to true, unlike the other boolean flags except hasFinish.
     */
    public volatile boolean intercept = true;
    public volatile boolean otherPhoneLogin = false;
    /**
     * token 是否有效
     */
    public volatile boolean tokenIsVailed = false;

    public volatile boolean useDestory = false;
    /**
     * Starts true, so isHasFinish reports finished before any call has run.
     */
    public volatile boolean hasFinish = true;
    public volatile boolean adapterPageShapedDisplay = false; // 是否需要适配齐刘海页面
    public volatile AuthManager authManager;
    /**
     * authInfo and authSchemeCode start as empty strings rather than null, so callers can
     * concatenate them without a null check.
     */
    public volatile String authInfo = "";
    public volatile String authSchemeCode = "";
    public volatile CustomIdHolder smsManager;

    public void setFusionAuthCallBack(DorsarixFusionAuthCallBack fusionAuthCallBack) {
        fusionCallBack = fusionAuthCallBack;
    }

    public ViewCallBack getViewCallBack() {
        return null;
    }

    public void setViewCallBack(ViewCallBack viewCallBack) {

    }

    public CompontCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CompontCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isFailError() {
        return failError;
    }

    public void setFailError(boolean failError) {
        this.failError = failError;
    }

    public boolean isSuccessError() {
        return successError;
    }

    public void setSuccessError(boolean successError) {
        this.successError = successError;
    }

    public SceneModel getSuccessModel() {
        return successModel;
    }

    public void setSuccessModel(SceneModel successModel) {
        this.successModel = successModel;
    }

    public SceneModel getFailureMode() {
        return failureModel;
    }

    public void setFailureMode(SceneModel failureModel) {
        this.failureModel = failureModel;
    }

    public SceneModel getCurrentMode() {
        return currentModel;
    }

    public void setCurrentMode(SceneModel currentModel) {
        this.currentModel = currentModel;
    }

    public SceneModel getOtherMode() {
        return otherModel;
    }

    public void setOtherMode(SceneModel otherModel) {
        this.otherModel = otherModel;
    }

    public void setHasExit(boolean hasExit) {
        this.hasExit = hasExit;
    }

    public boolean isHasExit() {
        return hasExit;
    }

    public static SdkSession getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a session.
            synchronized (SdkSession.class) {
                if (instance == null) {
                    instance = new SdkSession();
                }
            }
        }
        return instance;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public PageCallBack getPageCallBack() {
        return pageCallBack;
    }

    public void setPageCallBack(PageCallBack pageCallBack) {
        this.pageCallBack = pageCallBack;
    }

    public void setUpdateTokenNum(int updateTokenNum) {
        this.updateTokenNum = updateTokenNum;
    }

    public int getUpdateTokenNum() {
        return updateTokenNum;
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public void setAuthToken(AuthToken authToken) {
        this.authToken = authToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public DorsarixFusionAuthCallBack getFusionAuthCallBack() {
        return fusionCallBack;
    }

    public boolean isIntercept() {
        return intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public boolean isOtherPhoneLogin() {
        return otherPhoneLogin;
    }

    public void setOtherPhoneLogin(boolean otherPhoneLogin) {
        this.otherPhoneLogin = otherPhoneLogin;
    }

    public boolean isTokenIsVailed() {
        return tokenIsVailed;
    }

    public void setTokenIsVailed(boolean tokenIsVailed) {
        this.tokenIsVailed = tokenIsVailed;
    }

    public boolean isUseDestory() {
        return useDestory;
    }

    public void setUseDestory(boolean useDestory) {
        this.useDestory = useDestory;
    }

    public boolean isHasFinish() {
        return hasFinish;
    }

    public void setHasFinish(boolean hasFinish) {
        this.hasFinish = hasFinish;
    }

    public boolean isAdapterPageShapedDisplay() {
        return adapterPageShapedDisplay;
    }

    public void setAdapterPageShapedDisplay(boolean adapterPageShapedDisplay) {
        this.adapterPageShapedDisplay = adapterPageShapedDisplay;
    }

    public AuthManager getAuthManager() {
        return authManager;
    }

    public void setAuthManager(AuthManager authManager) {
        this.authManager = authManager;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthSchemeCode(String authSchemeCode) {
        this.authSchemeCode = authSchemeCode;
    }

    public String getAuthSchemeCode() {
        return authSchemeCode;
    }

    public CustomIdHolder getSmsManager() {
        return smsManager;
    }

    public void setSmsManager(CustomIdHolder smsManager) {
        this.smsManager = smsManager;
    }

    public volatile UpSmsManager upSmsManager;

    public UpSmsManager getUpSmsManager() {
        return upSmsManager;
    }

    public void setUpSmsManager(UpSmsManager upSmsManager) {
        this.upSmsManager = upSmsManager;
    }

    /**
     * Both values start empty rather than null and are replaced only through their setters.
     */
    public volatile String capchatId = "";
    public volatile String capchatKey = "";

    public void setCapchatId(String capchatId){
        this.capchatId = capchatId;
    }

    public String getCapchatId(){
        return capchatId;
    }

    public void setCapchatKey(String capchatKey){
        this.capchatKey = capchatKey;
    }

    public String getCapchatKey(){
        return capchatKey;
    }

    /**
     * Defaults to 1; setPageOrientation treats only the value 2 as landscape.
     */
    public volatile int pageOrientation = 1;

    /**
     * Example: 2 on API level 26 gives SCREEN_ORIENTATION_BEHIND, 2 on any other level gives
     * SCREEN_ORIENTATION_LANDSCAPE, and 1 or any other value gives SCREEN_ORIENTATION_PORTRAIT.
     */
    public void setPageOrientation(int pageOrientation) {
        this.pageOrientation = pageOrientation;
        if(pageOrientation == 2){
            int version = Build.VERSION.SDK_INT;
            if(version == 26){
                activityOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
            }else {
                activityOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }else {
            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Until setPageOrientation is first called this stays SENSOR_PORTRAIT, even though
     * pageOrientation already starts at 1, which the setter would map to PORTRAIT.
     */
    public volatile int activityOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

    public int getPageOrientation() {
        return pageOrientation;
    }

    public int getActivityOrientation() {
        return activityOrientation;
    }

    /**
     * Declared as a raw map while the accessors are typed; a LinkedHashMap keeps keys in insertion
     * order.
     */
    public LinkedHashMap weights;

    public void setWeights(LinkedHashMap<String, Integer> weights){
        this.weights = weights;
    }

    public LinkedHashMap<String, Integer> getWeights(){
        return weights;
    }
}
