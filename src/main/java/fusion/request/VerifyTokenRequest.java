/*
 * Holds the fields of the call that FusionAuthService.verifyToken posts with the
 * QueryFusionSceneConfigVersion action. Several fields start as explicit nulls, which matches the
 * Java default. verifyToken fills every declared field except schemeCode, apiVersion and format.
 */
package fusion.request;

public class VerifyTokenRequest extends ApiRequest {
    /**
     * Carries the token passed into verifyToken, not the session SDK token that the other requests
     * send.
     */
    public String authToken = null;

    public String securityToken;

    public String accessKeyId = null;

    public String schemeCode;

    /**
     * A random UUID string, also copied into lastRequestId.
     */
    public String requestId;

    public String packageSign = null;

    public String packageName = null;

    /**
     * Null by default; verifyToken sets it to "Android".
     */
    public String platform = null;

    public String apiVersion = "2017-05-25";

    public String format = "JSON";

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageSign() {
        return packageSign;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageSign(String packageSign) {
        this.packageSign = packageSign;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

}
