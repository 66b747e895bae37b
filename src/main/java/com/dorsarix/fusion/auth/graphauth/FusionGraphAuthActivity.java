/*
 * Runs a captcha challenge inside an activity and then checks the captcha's pass token with the
 * server. onCreate reads two ids from the intent, sets up the window and starts the captcha
 * client. When the captcha passes locally, verifyGraphToken is scheduled through ExecutorManager.
 * When the client reports a failure, the result goes to handleLocalVerifyResult. Both handlers end
 * each branch by posting finish() to the main thread. The verify path also reports to the
 * SdkSession callback, and the failure path sets the session's intercept flag.
 */
package com.dorsarix.fusion.auth.graphauth;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import core.ActivityWindowUtils;
import app.scene.config.SceneConfigLoader;
import app.scene.config.SdkSession;

import com.dorsarix.fusion.auth.FusionAuthProxy;
import com.dorsarix.fusion.auth.error.a_2;
import com.dorsarix.fusion.auth.logger.FusionMonitorStruct;
import com.dorsarix.fusion.auth.net.VerifyGraphTokenResult;
import com.geetest.gtcaptcha4.alicom.AlicomCaptcha4Client;
import com.geetest.gtcaptcha4.alicom.AlicomCaptcha4Config;
import com.nirvana.tools.core.ExecutorManager;

import monitor.MonitorReporter;

import fusion.request.FusionAuthService;

import template.TemplateConfig;

import ui.DisplayCutoutHelper;
import ui.UiManagerRegistry;

import util.DeviceTokenStore;
import util.PackageInfo2;
import util.SessionContext;

import org.json.JSONException;
import org.json.JSONObject;

public class FusionGraphAuthActivity extends AppCompatActivity {
    /**
     * Root content view, created in onCreate and given a transparent background.
     */
    public RelativeLayout rootLayout;
    /**
     * Read from the "GRAPH_UIMANAGER_ID" intent extra. It is passed to UiManagerRegistry.activate
     * and sent to the server as nodeId.
     */
    public String graphUiManagerId;
    /**
     * Read from the "customId" intent extra and attached to every logged event.
     * reportVerifyMonitor also uses it as the monitor node id.
     */
    public String customId;
    /**
     * Built in onCreate. It receives configuration changes and is destroyed in onDestroy, and both
     * calls check it for null first.
     */
    public AlicomCaptcha4Client captchaClient;

    /**
     * Static accessor that the anonymous runnables below use to read customId.
     */
    public static String getCustomId(FusionGraphAuthActivity activity) {
        return activity.customId;
    }

    public static void verifyGraphToken(FusionGraphAuthActivity activity, String passToken) {
        activity.verifyGraphToken(passToken);
    }

    public static void handleLocalVerifyResult(FusionGraphAuthActivity activity, String result) {
        activity.handleLocalVerifyResult(result);
    }

    /**
     * Expects passToken to be a JSON object with a "pass_token" key. onCreate calls this from a
     * runnable given to ExecutorManager.scheduleFuture. The service call below returns its result
     * directly, and all UI work is handed back through postMain.
     */
    public final void verifyGraphToken(String passToken) {
        try {
            JSONObject extend = new JSONObject(passToken);
            // Removing pass_token leaves the other captcha fields in extend, which is sent as a
            // nested object. The token itself travels separately as verifyToken.
            String token = extend.remove("pass_token").toString();
            extend.put("captcha_key", SdkSession.getInstance().getCapchatKey());
            JSONObject data = new JSONObject();
            // phoneNumber and verifyCode are sent as empty strings in this request.
            data.put("phoneNumber", "");
            data.put("verifyToken", token);
            data.put("nodeId", this.graphUiManagerId);
            data.put("sceneTemplateId", TemplateConfig.getInstance().getTemplatedId());
            data.put("verifyCode", "");
            data.put("bizToken", SdkSession.getInstance().getAuthToken().getBizToken());
            data.put("packageName", PackageInfo2.getPackageName(this.getApplicationContext()));
            data.put("packageSign", PackageInfo2.getPackageSign(this.getApplicationContext()));
            data.put("platform", "Android");
            data.put("authType", 1);
            data.put("extend", extend);
            // aToken is added only when both flags are set. The stored A token is preferred, with
            // ZData as the fallback. If both are empty, the key is left out entirely.
            if (FusionAuthProxy.umIsUse() && SceneConfigLoader.otherPhoneEnabled) {
                String aToken = DeviceTokenStore.getAToken(this);
                if (!TextUtils.isEmpty(aToken)) {
                    data.put("aToken", aToken);
                } else {
                    aToken = DeviceTokenStore.getZData();
                    if (!TextUtils.isEmpty(aToken)) {
                        data.put("aToken", aToken);
                    }
                }
            }

            // Flag 0 is Base64.DEFAULT, which adds line breaks to the output. getBytes() uses the
            // platform default charset.
            byte[] encData = Base64.encode(data.toString().getBytes(), 0);
            final String enc = new String(encData);

            // Events 900003 and 900004 bracket the server call.
            a_2.createVerifyInterceptEvent(a_2.createInterceptNetEvent("900003", "图形验证码开始校验", this.customId));
            // A null result is treated the same as a failed verdict below.
            final VerifyGraphTokenResult verifyGraphTokenResult = FusionAuthService.verifyGraphToken(enc);
            if (verifyGraphTokenResult != null) {
                reportVerifyMonitor(verifyGraphTokenResult);
            }
            a_2.createVerifyInterceptEvent(a_2.createInterceptNetEvent("900004", "图形验证码结束校验", this.customId));
            // Success needs all three: a successful response, non-null data, and a verifyResult of
            // exactly "PASS". For example, a successful response with verifyResult "FAIL" takes
            // the inner else branch and logs 110008.
            if (verifyGraphTokenResult != null && verifyGraphTokenResult.isSuccess()) {
                if (verifyGraphTokenResult.getData() != null && verifyGraphTokenResult.getData().getVerifyResult() != null && "PASS".equals(verifyGraphTokenResult.getData().getVerifyResult())) {
                    ExecutorManager.getInstance().postMain(new Runnable() {
                        @Override
                        public void run() {
                            a_2.createAuthEvent("110007", "图形验证二次校验成功", TemplateConfig.getInstance().getTemplatedId(), getCustomId(FusionGraphAuthActivity.this));
                            // The second argument is true only on this PASS path. The callback
                            // runs before finish(), so it receives the activity while it is still
                            // open.
                            SdkSession.getInstance().getCallBack().onCompontResult(FusionGraphAuthActivity.this, true, false);
                            FusionGraphAuthActivity.this.finish();
                        }
                    });
                } else {
                    ExecutorManager.getInstance().postMain(new Runnable() {
                        @Override
                        public void run() {
                            a_2.createAuthEvent("110008", "图形验证二次校验失败", TemplateConfig.getInstance().getTemplatedId(), getCustomId(FusionGraphAuthActivity.this));
                            SdkSession.getInstance().getCallBack().onCompontResult(FusionGraphAuthActivity.this, false, false);
                            FusionGraphAuthActivity.this.finish();
                        }
                    });
                }
            } else {
                ExecutorManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        a_2.createAuthEvent("110008", "图形验证二次校验失败", TemplateConfig.getInstance().getTemplatedId(), getCustomId(FusionGraphAuthActivity.this));
                        SdkSession.getInstance().getCallBack().onCompontResult(FusionGraphAuthActivity.this, false, false);
                        FusionGraphAuthActivity.this.finish();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ExecutorManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    a_2.createAuthEvent("110008", "图形验证二次校验失败", TemplateConfig.getInstance().getTemplatedId(), getCustomId(FusionGraphAuthActivity.this));
                    SdkSession.getInstance().getCallBack().onCompontResult(FusionGraphAuthActivity.this, false, false);
                    FusionGraphAuthActivity.this.finish();
                }
            });
        }

    }

    /**
     * startTime is taken when the report is built, which is after the server call has already
     * returned. The request id is read from FusionAuthService after that same call.
     */
    public final void reportVerifyMonitor(VerifyGraphTokenResult verifyGraphTokenResult) {
        FusionMonitorStruct fusionMonitorStruct = new FusionMonitorStruct();
        fusionMonitorStruct.setTemplateId(TemplateConfig.getInstance().getTemplatedId());
        fusionMonitorStruct.setAction("fusion.authgraph.detect.request");
        SessionContext referenceContext = SessionContext.getInstance();
        fusionMonitorStruct.setSessionId(referenceContext.getSessionId());
        fusionMonitorStruct.setStartTime(System.currentTimeMillis());
        fusionMonitorStruct.setNodeId(this.customId);
        fusionMonitorStruct.setSuccess(verifyGraphTokenResult.isSuccess());
        fusionMonitorStruct.setResponseCode(verifyGraphTokenResult.getCode());
        fusionMonitorStruct.setResponseMessage(verifyGraphTokenResult.getCode());
        fusionMonitorStruct.setRequestId(FusionAuthService.getReuestId());
        MonitorReporter.getInstance((Context) null).report(fusionMonitorStruct);
    }

    /**
     * Receives the failure payload from the captcha client. Code "-14460" is treated as a user
     * cancel and logs 110010. Any other code, or input that is not JSON, logs 110011 with the
     * payload or the exception message. The auth event is logged on the calling thread. The
     * finish, the intercept flag and the template-finish event run later on the main thread.
     */
    public final void handleLocalVerifyResult(String passToken) {
        try {
            JSONObject result = new JSONObject(passToken);
            final String code = result.optString("code");
            result.optString("msg");
            // optString turns a numeric code into text. So {"code":-14460} and {"code":"-14460"}
            // both match here.
            if ("-14460".equals(code)) {
                a_2.createAuthEvent("110010", "图形验证取消本地校验", TemplateConfig.getInstance().getTemplatedId(), this.customId);
                ExecutorManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        FusionGraphAuthActivity.this.finish();
                        SdkSession.getInstance().setIntercept(true);
                        a_2.createTemplateFinishEvent("110010", "用户取消图形验证", TemplateConfig.getInstance().getTemplatedId(), getCustomId(FusionGraphAuthActivity.this));
                    }
                });
            } else {
                a_2.createAuthEvent("110011", "图形验证本地校验异常导致界面关闭:" + result, TemplateConfig.getInstance().getTemplatedId(), this.customId);
                ExecutorManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        FusionGraphAuthActivity.this.finish();
                        SdkSession.getInstance().setIntercept(true);
                        a_2.createTemplateFinishEvent("110011", "图形验证本地校验异常导致界面关闭:" + result, TemplateConfig.getInstance().getTemplatedId(), getCustomId(FusionGraphAuthActivity.this));
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            a_2.createAuthEvent("110011", "图形验证本地校验异常导致界面关闭:" + e.getLocalizedMessage(), TemplateConfig.getInstance().getTemplatedId(), this.customId);
            ExecutorManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    FusionGraphAuthActivity.this.finish();
                    SdkSession.getInstance().setIntercept(true);
                    a_2.createTemplateFinishEvent("110011", "图形验证本地校验异常导致界面关闭:" + e.getLocalizedMessage(), TemplateConfig.getInstance().getTemplatedId(), getCustomId(FusionGraphAuthActivity.this));
                }
            });
        }

    }

    /**
     * Passes configuration changes on to the captcha client once it exists.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.captchaClient != null) {
            this.captchaClient.configurationChanged(newConfig);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids must be read before the registry activation and before any event logging, since
        // those use them.
        this.graphUiManagerId = this.getIntent().getStringExtra("GRAPH_UIMANAGER_ID");
        this.customId = this.getIntent().getStringExtra("customId");
        UiManagerRegistry.activate(this.graphUiManagerId);
        int sdkInt = Build.VERSION.SDK_INT;
        // Only on API 26, and only for a translucent or floating window, the orientation is
        // adjusted through ActivityWindowUtils.
        if (sdkInt == 26 && ActivityWindowUtils.isTranslucentOrFloating(this)) {
            ActivityWindowUtils.fixOrientation(this);
        }
        ActivityWindowUtils.setStatusBarColor(this, 0);
        ActivityWindowUtils.setStatusBarLightMode(this, false);
        this.rootLayout = new RelativeLayout(this);
        this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.getWindow().setDimAmount(0.1F);
        this.rootLayout.setBackgroundColor(0);

        this.setContentView(this.rootLayout);
        // This goes through the override below, so on API 26 with a translucent window the session
        // orientation is ignored.
        this.setRequestedOrientation(SdkSession.getInstance().getActivityOrientation());
        android.view.WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = -1;
        lp.height = -1;
        this.getWindow().setGravity(17);
        this.getWindow().setAttributes(lp);
        // On API 28 and later the cutout mode is written into the same lp object. The attributes
        // are applied a second time so the change takes effect.
        if (sdkInt >= 28) {
            DisplayCutoutHelper.setCutoutMode(lp, 1);
            this.getWindow().setAttributes(lp);
        }

        this.getWindow().getDecorView().setSystemUiVisibility(3074);
        // Canceling on an outside touch is disabled, and the client runs with debug off, language
        // "zh" and a timeout of 10000.
        AlicomCaptcha4Config config = (new AlicomCaptcha4Config.Builder()).setDebug(false).setLanguage("zh").setTimeOut(10000).setCanceledOnTouchOutside(false).build();
        this.captchaClient = AlicomCaptcha4Client.getClient(this);
        // Both listeners are attached before verifyWithCaptcha starts the challenge, so neither
        // outcome can be missed.
        this.captchaClient.init(SdkSession.getInstance().getCapchatId(), config).addOnSuccessListener(new AlicomCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean passed, final String passToken) {
                // A local pass moves the server check onto ExecutorManager. A local non-pass only
                // logs 110006 and leaves the activity open.
                if (passed) {
                    ExecutorManager.getInstance().scheduleFuture(new Runnable() {
                        @Override
                        public void run() {
                            a_2.createAuthEvent("110005", "图形验证本地校验成功", TemplateConfig.getInstance().getTemplatedId(), getCustomId(FusionGraphAuthActivity.this));
                            FusionGraphAuthActivity.this.verifyGraphToken(passToken);
                        }
                    });
                } else {
                    a_2.createAuthEvent("110006", "图形验证本地校验失败", TemplateConfig.getInstance().getTemplatedId(), getCustomId(FusionGraphAuthActivity.this));
                }

            }
        }).addOnFailureListener(new AlicomCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String result) {
                FusionGraphAuthActivity.this.handleLocalVerifyResult(result);
            }
        }).verifyWithCaptcha();

    }

    /**
     * Releases the captcha client if onCreate created one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.captchaClient != null) {
            this.captchaClient.destroy();
        }

    }

    /**
     * This also covers the call made from onCreate with the session's orientation.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Translucent activities on API 26 must not request an orientation
        if (Build.VERSION.SDK_INT == 26 && ActivityWindowUtils.isTranslucentOrFloating(this)) {
            ;
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }

    }
}
