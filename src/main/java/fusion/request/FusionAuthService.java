/*
 * Builds, sends and parses the requests of the authentication flow: a device security check,
 * fetching up-SMS content, sending a verification code, uploading monitor data, and two token
 * checks. Each method fills a request object with three values from the SdkSession auth token (STS
 * security token, access key secret and access key id), posts it, logs the raw reply and hands it
 * to the matching AuthResultParser method. Most methods also add the package name and signature
 * from the Context. Every method except the monitor upload stores its new random request id in the
 * shared static lastRequestId before posting. getReuestId then reports the id of the most recent
 * such call.
 */
package fusion.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorsarix.fusion.auth.FusionAuthProxy;
import com.dorsarix.fusion.auth.logger.model.FusionInfoUploadResponse;
import com.dorsarix.fusion.auth.logger.model.FusionResult;
import com.dorsarix.fusion.auth.logger.model.FusionUploadData;
import com.dorsarix.fusion.auth.logger.model.FusionUploadRB;
import com.dorsarix.fusion.auth.net.SecurityRespone;
import com.dorsarix.fusion.auth.net.SendVerifyRespone;
import com.dorsarix.fusion.auth.net.UpSmsResponse;
import com.dorsarix.fusion.auth.net.VerifyGraphTokenResult;
import com.dorsarix.fusion.auth.net.VerifyTokenResponse;
import com.dorsarix.tools.networking.RequestManager;
import com.dorsarix.tools.networking.ResultMsg;
import com.dorsarix.tools.serialization.JSONType;
import com.dorsarix.tools.serialization.JSONUtils;

import app.device.DeviceTokenStore;
import app.device.PackageInfo2;
import app.id.CustomIdHolder;
import app.log.Logger;
import app.scene.config.SceneConfigLoader;
import app.scene.config.SdkSession;
import app.template.TemplateConfig;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FusionAuthService {
    /**
     * Holds the request id of the latest request built by any method except
     * uploadFusionMonitorByPop. Each call overwrites it, and it is written before the post, so it
     * holds a value even when the post or parsing fails.
     */
    public static String lastRequestId;

    /**
     * Asks for the security verdict for this device at the given node. When fromType is not empty
     * it is sent as the atoken field. A null result means the reply was empty or not valid JSON.
     */
    public static SecurityRespone getDeviceSecrity(Context context, String fromType, String node) {
        SecurityControlRequest request = new SecurityControlRequest();
        request.setSign(true);
        request.setAction("FusionAuthSecurityControlChina");
        // The template id is stored as a string and parsed here. Integer.parseInt throws
        // NumberFormatException if it is null or not a decimal integer, and that happens before
        // any request is built or sent.
        int templateId = Integer.parseInt(TemplateConfig.getInstance().getTemplatedId());
        request.setSign(true);
        if (!TextUtils.isEmpty(fromType)) {
            request.setAtoken(fromType);
        }

        request.setBaseUrl("https://dypnsapi.aliyuncs.com/?");
        request.setRequestId(UUID.randomUUID().toString());
        request.setPackageName(PackageInfo2.getPackageName(context));
        request.setPackageSign(PackageInfo2.getPackageSign(context));
        // The STS token, access key secret and key id on these lines all come from one session
        // auth token object. setAuthToken takes the separate SDK token from the same session.
        request.setSecurityToken(SdkSession.getInstance().getAuthToken().getStsToken());
        // 一个authToken
        request.setAuthToken(SdkSession.getInstance().getSdkToken());
        request.setAccessKeySecret(SdkSession.getInstance().getAuthToken().getAccessKeySecret());
        request.setAccessKeyId(SdkSession.getInstance().getAuthToken().getAccessKeyId());
        request.setPlatform("Android");
        request.setSceneTemplateId(templateId);
        request.setNodeId(node);
        request.setRequestMethod("POST");
        // The id is recorded before the post, so it can be read even if HttpClient.post or the
        // parsing that follows fails.
        lastRequestId = request.getRequestId();
        String resultStr = HttpClient.post(request);
        Logger.log("SecurityRespone", resultStr);
        return AuthResultParser.getSecurityFromResult(resultStr);
    }

    public static String getReuestId() {
        return lastRequestId;
    }

    /**
     * Fetches the content for an up-SMS verification at the given node. The parsed template id
     * goes into sceneId instead of sceneTemplateId.
     */
    public static UpSmsResponse getUpsmsMsg(Context context, String node) {
        final UpsmsContentRequest upsmsContentRequest = new UpsmsContentRequest();
        int templateId = Integer.parseInt(TemplateConfig.getInstance().getTemplatedId());
        upsmsContentRequest.setSign(true);
        upsmsContentRequest.setAction("GetSmsUpVerifyContent");
        upsmsContentRequest.setBaseUrl("https://dypnsapi.aliyuncs.com/?");
        upsmsContentRequest.setRequestId(UUID.randomUUID().toString());
        upsmsContentRequest.setPackageName(PackageInfo2.getPackageName(context));
        upsmsContentRequest.setPackageSign(PackageInfo2.getPackageSign(context));
        upsmsContentRequest.setSecurityToken(SdkSession.getInstance().getAuthToken().getStsToken());
        upsmsContentRequest.setAuthToken(SdkSession.getInstance().getSdkToken());
        upsmsContentRequest.setAccessKeySecret(SdkSession.getInstance().getAuthToken().getAccessKeySecret());
        upsmsContentRequest.setAccessKeyId(SdkSession.getInstance().getAuthToken().getAccessKeyId());
        upsmsContentRequest.setPlatform("Android");
        upsmsContentRequest.setSceneId(templateId);
        upsmsContentRequest.setNodeId(node);
        upsmsContentRequest.setRequestMethod("POST");
        lastRequestId = upsmsContentRequest.getRequestId();
        String resultStr = HttpClient.post(upsmsContentRequest);
        Logger.log("getUpsmsMsg", resultStr);
        return AuthResultParser.getUpsmsModelFromResult(resultStr);
    }

    /**
     * Requests a verification code for phoneNum. The node id comes from CustomIdHolder, not from a
     * parameter, and the scene id is the template id parsed from TemplateConfig.
     */
    public static SendVerifyRespone sendVerifyNumCode(Context context, String phoneNum) {
        int templateId = Integer.parseInt(TemplateConfig.getInstance().getTemplatedId());
        final SendVerifyCodeRequest sendVerifyCodeRequest = new SendVerifyCodeRequest();
        sendVerifyCodeRequest.setSign(true);
        sendVerifyCodeRequest.setPhoneNumber(phoneNum);
        sendVerifyCodeRequest.setBaseUrl("https://dypnsapi.aliyuncs.com/?");
        sendVerifyCodeRequest.setRequestId(UUID.randomUUID().toString());
        sendVerifyCodeRequest.setAction("SendVerifyCode");
        sendVerifyCodeRequest.setPackageName(PackageInfo2.getPackageName(context));
        sendVerifyCodeRequest.setPackageSign(PackageInfo2.getPackageSign(context));
        sendVerifyCodeRequest.setNodeId(CustomIdHolder.getCustomId());
        sendVerifyCodeRequest.setSecurityToken(SdkSession.getInstance().getAuthToken().getStsToken());
        sendVerifyCodeRequest.setAuthToken(SdkSession.getInstance().getSdkToken());
        sendVerifyCodeRequest.setAccessKeySecret(SdkSession.getInstance().getAuthToken().getAccessKeySecret());
        sendVerifyCodeRequest.setAccessKeyId(SdkSession.getInstance().getAuthToken().getAccessKeyId());
        sendVerifyCodeRequest.setPlatform("Android");
        sendVerifyCodeRequest.setSceneId(templateId);
        sendVerifyCodeRequest.setNodeId(CustomIdHolder.getCustomId());
        // The phone security node id is added only when the scene config has set a non-empty
        // limitNodeId; otherwise the field stays null.
        if (!TextUtils.isEmpty(SceneConfigLoader.limitNodeId)) {
            sendVerifyCodeRequest.setPhoneSecurityNodeId(SceneConfigLoader.limitNodeId);
        }

        // When umIsUse() is true, the atoken comes from DeviceTokenStore.getAtoken, and getZData
        // is used when that is empty. If both are empty no atoken is sent. For example, if
        // getAtoken returns null and getZData returns "abc", the atoken sent is "abc".
        if (FusionAuthProxy.umIsUse()) {
            String token = DeviceTokenStore.getAtoken(context);
            if (TextUtils.isEmpty(token)) {
                token = DeviceTokenStore.getZData();
                if (!TextUtils.isEmpty(token)) {
                    sendVerifyCodeRequest.setAtoken(token);

                }
            } else {
                sendVerifyCodeRequest.setAtoken(token);
            }

        }
        sendVerifyCodeRequest.setRequestMethod("POST");
        lastRequestId = sendVerifyCodeRequest.getRequestId();
        String resultStr = HttpClient.post(sendVerifyCodeRequest);
        Logger.log("SendVerifyRespone", resultStr);
        return AuthResultParser.getVerifyFromResult(resultStr);
    }

    /**
     * Sends monitor data and reduces the reply to the JSON text of a FusionUploadRB. This request
     * goes through RequestManager.excusePopRequest rather than HttpClient. It carries no request
     * id, package data or SDK token, and it leaves lastRequestId unchanged.
     */
    public static String uploadFusionMonitorByPop(String params) throws IOException {
        Logger.log("uploadFusionMonitorByPop param", params);
        UploadMonitorRequest request = new UploadMonitorRequest();
        request.setUploadInfo(params);
        request.setSign(true);
        request.setAction("UploadMonitorInfo");
        request.setBaseUrl("https://dypnsapi.aliyuncs.com/?");
        request.setSecurityToken(SdkSession.getInstance().getAuthToken().getStsToken());
        request.setAccessKeySecret(SdkSession.getInstance().getAuthToken().getAccessKeySecret());
        request.setAccessKeyId(SdkSession.getInstance().getAuthToken().getAccessKeyId());
        request.setRequestMethod("POST");
        ResultMsg resultMsg = RequestManager.getInstance().request(request).excusePopRequest();
        Logger.log("uploadFusionMonitorByPop resultmsg", resultMsg.getCode() + "  " + resultMsg.getMsg() + " " + resultMsg.getResult());
        // rb is filled only when the call succeeded with a non-empty body whose code equals "OK".
        // Any other outcome returns the JSON of an empty FusionUploadRB instead of null.
        FusionUploadRB rb = new FusionUploadRB();
        if (resultMsg.isSuccess() && !TextUtils.isEmpty(resultMsg.getResult())) {
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(resultMsg.getResult());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FusionUploadData uploadData = JSONUtils.fromJson(jObject, new JSONType<FusionUploadData>() {
            }, null);
            // Comparing "OK".equals(...) gives false for a null code instead of throwing. The code
            // and message are copied into a FusionResult, and the request id is copied into a
            // FusionInfoUploadResponse that wraps it.
            if (uploadData != null && "OK".equals(uploadData.getCode())) {
                FusionInfoUploadResponse fusionInfoUploadResponse = new FusionInfoUploadResponse();
                FusionResult fusionResult = new FusionResult();
                fusionResult.setCode(uploadData.getCode());
                fusionResult.setMessage(uploadData.getMessage());
                fusionInfoUploadResponse.setRequest_id(uploadData.getRequestId());
                fusionInfoUploadResponse.setResult(fusionResult);
                rb.setAlibaba_aliqin_psc_info_upload_response(fusionInfoUploadResponse);
            }

        }
        Logger.log("uploadFusionMonitorByPop result", rb.toJson().toString());
        return rb.toJson().toString();
    }

    /**
     * Verifies a token with the InnerVerifyWithFusionAuthToken action. Unlike the other methods it
     * sends no package name, signature, platform, scene or SDK token. It sends only the session
     * credentials and the token itself, and schemeCode is never set.
     */
    public static VerifyGraphTokenResult verifyGraphToken(final String token) {
        final VerifyGraphTokenRequest verifyGraphTokenRequest = new VerifyGraphTokenRequest();
        verifyGraphTokenRequest.setBaseUrl("https://dypnsapi.aliyuncs.com/?");
        verifyGraphTokenRequest.setAction("InnerVerifyWithFusionAuthToken");
        verifyGraphTokenRequest.setSign(true);
        verifyGraphTokenRequest.setRequestId(UUID.randomUUID().toString());
        verifyGraphTokenRequest.setAccessKeySecret(SdkSession.getInstance().getAuthToken().getAccessKeySecret());
        verifyGraphTokenRequest.setAccessKeyId(SdkSession.getInstance().getAuthToken().getAccessKeyId());
        verifyGraphTokenRequest.setSecurityToken(SdkSession.getInstance().getAuthToken().getStsToken());
        verifyGraphTokenRequest.setVerifyToken(token);
        verifyGraphTokenRequest.setRequestMethod("POST");
        lastRequestId = verifyGraphTokenRequest.getRequestId();
        String requestStr = HttpClient.post(verifyGraphTokenRequest);
        Logger.log("VerifyGraphResult", requestStr);
        return AuthResultParser.getVerifyGraphFromResult(requestStr);

    }

    /**
     * Sends the given authToken with the QueryFusionSceneConfigVersion action, along with the
     * session credentials and the package identity. The reply is parsed as a VerifyTokenResponse.
     */
    public static VerifyTokenResponse verifyToken(final Context context, final String authToken) {
        VerifyTokenRequest verifyTokenRequest = new VerifyTokenRequest();
        verifyTokenRequest.setSign(true);
        verifyTokenRequest.setAction("QueryFusionSceneConfigVersion");
        verifyTokenRequest.setBaseUrl("https://dypnsapi.aliyuncs.com/?");
        verifyTokenRequest.setAuthToken(authToken);
        verifyTokenRequest.setRequestId(UUID.randomUUID().toString());
        verifyTokenRequest.setSecurityToken(SdkSession.getInstance().getAuthToken().getStsToken());
        verifyTokenRequest.setAccessKeySecret(SdkSession.getInstance().getAuthToken().getAccessKeySecret());
        verifyTokenRequest.setAccessKeyId(SdkSession.getInstance().getAuthToken().getAccessKeyId());
        verifyTokenRequest.setPackageName(PackageInfo2.getPackageName(context));
        verifyTokenRequest.setPackageSign(PackageInfo2.getPackageSign(context));
        verifyTokenRequest.setPlatform("Android");
        verifyTokenRequest.setRequestMethod("POST");
        lastRequestId = verifyTokenRequest.getRequestId();
        String requestStr = HttpClient.post(verifyTokenRequest);
        Logger.log("VerifyTokenResponse", requestStr);
        return AuthResultParser.getVerifyModelFromResult(requestStr);
    }

}
