// Stand-in for the app's backend (used in runs and tests), not the real server.
// The tcplayer fields of a drama episode: a cloud file id and its play signature (psign), a JWT as the
// VOD service's signatures are. The server decides here whether the viewer may play the episode: a paid
// episode (is_paid) is signed without the decryption key unless the viewer is VIP, so the player's key
// request fails (-2305, as the VOD service answers). The player stand-in reads the payload, the episode's
// length (seconds) among it, as the VOD service's play info gives it.
package stubserver;

import stubserver.State.*;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;

final class PlaySign {
    static final int APP_ID = 1500000000;
    private static final byte[] SECRET = "stand-in play key".getBytes(StandardCharsets.UTF_8);
    private static final long TTL_SECONDS = 6 * 3600;

    private PlaySign() { }

    static String fileId(int vid, int ep) { return "jx-" + vid + "-" + ep; }

    /** Puts the tcplayer app id, file id and signature of episode [ep] of [m], signed for [viewer], into [o]. */
    static Map<String, Object> put(Map<String, Object> o, State st, Movie m, int ep, User viewer) {
        boolean paid = m.needVip == 1 && ep > 10;
        long now = State.now();
        Map<String, Object> payload = Json.o("appId", APP_ID, "fileId", fileId(m.vid, ep), "currentTimeStamp", now,
                "expireTimeStamp", now + TTL_SECONDS, "contentInfo", Json.o("audioVideoType", "ProtectedAdaptive"),
                "keyGranted", !paid || st.isVip(viewer), "duration", Views.episodeSeconds(m, ep));
        o.put("tcplayer_app_id", Integer.toString(APP_ID));
        o.put("tcplayer_file_id", fileId(m.vid, ep));
        o.put("tcplayer_sign", jwt(payload));
        return o;
    }

    private static String jwt(Map<String, Object> payload) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString(StubServer.GSON.toJson(Json.o("alg", "HS256", "typ", "JWT")).getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(StubServer.GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return head + "." + b64.encodeToString(mac.doFinal(head.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
