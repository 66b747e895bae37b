/*
 * Holds the token verification call posted by verifyGraphToken. That method sets verifyToken, the
 * request id and the session credentials but never calls setSchemeCode, so schemeCode stays null.
 */
package fusion.request;

public class VerifyGraphTokenRequest extends ApiRequest {

    /**
     * The token passed to verifyGraphToken, stored unchanged.
     */
    public String verifyToken;

    public String accessKeyId;

    public String schemeCode;

    public String securityToken;

    /**
     * A random UUID string, also copied into lastRequestId before the post.
     */
    public String requestId;

    public String format = "JSON";

    public String apiVersion = "2017-05-25";


    public String getAccessKeyId() {
        return accessKeyId;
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

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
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

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

}
