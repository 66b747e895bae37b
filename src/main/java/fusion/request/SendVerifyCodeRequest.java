/*
 * Holds the fields of the send-verification-code call as public fields with getters and setters.
 * FusionAuthService.sendVerifyNumCode fills it and HttpClient posts it. setAccessKeySecret,
 * setSign, setAction and the other setters the service calls but this class does not declare are
 * inherited from ApiRequest. apiVersion and format have no accessors here, so they keep their
 * initial values unless they are assigned directly.
 */
package fusion.request;

public class SendVerifyCodeRequest extends ApiRequest {
    /**
     * Carries the SDK token from the session. It is separate from securityToken, which holds the
     * STS token.
     */
    public String authToken;

    public String phoneNumber;
    public String packageName;
    public String packageSign;
    /**
     * Filled from CustomIdHolder, not from a caller argument.
     */
    public String nodeId;
    /**
     * The template id parsed from TemplateConfig. It stays 0 if it is never set.
     */
    public int sceneId;
    public String securityToken;
    /**
     * Stays null unless the scene config supplies a non-empty limitNodeId.
     */
    public String phoneSecurityNodeId;
    /**
     * Stays null when umIsUse is false or when neither device token source returns a value.
     */
    public String atoken;
    public String accessKeyId;
    /**
     * A random UUID string. The service also copies it into lastRequestId.
     */
    public String requestId;

    public String apiVersion = "2017-05-25";

    public String format = "JSON";

    /**
     * Starts as "Android", and the service sets the same value again.
     */
    public String platform = "Android";


    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAtoken() {
        return atoken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageSign() {
        return packageSign;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneSecurityNodeId() {
        return phoneSecurityNodeId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAtoken(String atoken) {
        this.atoken = atoken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageSign(String packageSign) {
        this.packageSign = packageSign;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneSecurityNodeId(String phoneSecurityNodeId) {
        this.phoneSecurityNodeId = phoneSecurityNodeId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
