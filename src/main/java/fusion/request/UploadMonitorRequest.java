/*
 * Carries the monitor upload call. Unlike the other request types here it extends SignedRequest,
 * and uploadFusionMonitorByPop sends it through RequestManager instead of HttpClient.
 */
package fusion.request;

public class UploadMonitorRequest extends SignedRequest {

    /**
     * The caller's params string, stored as given without parsing.
     */
    public String uploadInfo;

    public String securityToken;

    public String accessKeyId;

    /**
     * Has no setter, so it keeps this value unless it is assigned directly.
     */
    public String productCode = "25331768";

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getUploadInfo() {
        return uploadInfo;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setUploadInfo(String uploadInfo) {
        this.uploadInfo = uploadInfo;
    }
}
