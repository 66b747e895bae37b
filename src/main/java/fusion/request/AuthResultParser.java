/*
 * Turns the raw JSON text returned by the authentication calls into typed response objects. All
 * five static methods follow one path: null or empty text gives null, otherwise the text is parsed
 * into a JSONObject and passed to JSONUtils.fromJson with an anonymous JSONType subclass naming
 * the target type. A JSONException is printed and also gives null. FusionAuthService calls one of
 * these on the text returned by each HTTP post, so callers must be ready for a null result.
 */
package fusion.request;

import android.text.TextUtils;

import com.dorsarix.fusion.auth.net.SecurityRespone;
import com.dorsarix.fusion.auth.net.SendVerifyRespone;
import com.dorsarix.fusion.auth.net.UpSmsResponse;
import com.dorsarix.fusion.auth.net.VerifyGraphTokenResult;
import com.dorsarix.fusion.auth.net.VerifyTokenResponse;
import com.dorsarix.tools.serialization.JSONType;
import com.dorsarix.tools.serialization.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthResultParser {
    /**
     * Parses the reply to the up-SMS content request. Returns null when jStr is null or empty, or
     * when it is not valid JSON.
     */
    public static UpSmsResponse getUpsmsModelFromResult(String jStr) {
        if (TextUtils.isEmpty(jStr)) {
            return null;
        }
        // Starts as null so that the catch branch below returns null when parsing fails.
        UpSmsResponse upSmsResponse = null;
        try {
            JSONObject jObject = new JSONObject(jStr);
            // The empty anonymous subclass fixes the generic type argument in a class, so it
            // survives at runtime where a plain class literal could not carry it. The third
            // argument is passed as null.
            upSmsResponse = JSONUtils.fromJson(jObject, new JSONType<UpSmsResponse>() {
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return upSmsResponse;
        }
        return upSmsResponse;
    }

    /**
     * Same steps as above, for the reply to the send-verification-code request.
     */
    public static SendVerifyRespone getVerifyFromResult(String jStr) {
        if (TextUtils.isEmpty(jStr)) {
            return null;
        }
        SendVerifyRespone sendVerifyRespone = null;
        try {
            JSONObject jObject = new JSONObject(jStr);
            sendVerifyRespone = JSONUtils.fromJson(jObject, new JSONType<SendVerifyRespone>() {
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return sendVerifyRespone;
        }
        return sendVerifyRespone;
    }

    /**
     * Same steps, for the reply to the device security control request.
     */
    public static SecurityRespone getSecurityFromResult(String jStr) {
        if (TextUtils.isEmpty(jStr)) {
            return null;
        }
        SecurityRespone securityRespone = null;
        try {
            JSONObject jObject = new JSONObject(jStr);
            securityRespone = JSONUtils.fromJson(jObject, new JSONType<SecurityRespone>() {
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return securityRespone;
        }
        return securityRespone;
    }

    /**
     * Same steps, for the reply to the token and scene config version query.
     */
    public static VerifyTokenResponse getVerifyModelFromResult(String jStr) {
        if (TextUtils.isEmpty(jStr)) {
            return null;
        }
        VerifyTokenResponse response = null;
        try {
            JSONObject jObject = new JSONObject(jStr);
            response = JSONUtils.fromJson(jObject, new JSONType<VerifyTokenResponse>() {
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return response;
        }
        return response;
    }

    /**
     * Same steps, for the reply to the token verification request.
     */
    public static VerifyGraphTokenResult getVerifyGraphFromResult(String jStr) {
        if (TextUtils.isEmpty(jStr)) {
            return null;
        }
        VerifyGraphTokenResult resultModel = null;
        try {
            JSONObject jObject = new JSONObject(jStr);
            resultModel = JSONUtils.fromJson(jObject, new JSONType<VerifyGraphTokenResult>() {
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return resultModel;
        }
        return resultModel;
    }

}
