/*
 * Holds the fields for fetching up-SMS verification content, filled by
 * FusionAuthService.getUpsmsMsg before HttpClient posts it. Unlike SendVerifyCodeRequest, platform
 * has no default here, so it is null unless setPlatform is called. getUpsmsMsg sets it to
 * "Android".
 */
package fusion.request;

public class UpsmsContentRequest extends ApiRequest {

    /**
     * The SDK token from the session. The STS token goes into securityToken instead.
     */
    public String authToken;

    public String accessKeyId = null;

    /**
     * The node id passed by the caller of getUpsmsMsg.
     */
    public String nodeId;

    public String packageName;

    /**
     * The template id parsed from TemplateConfig. It stays 0 if it is never set.
     */
    public int sceneId;

    public String packageSign;

    public String securityToken;

    public String platform;

    /**
     * A random UUID string, also copied into lastRequestId.
     */
    public String requestId;

    public String apiVersion = "2017-05-25";

    public String format = "JSON";

    public String getAccessKeyId() {
        return accessKeyId;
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
