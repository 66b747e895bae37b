// Stand-in for the Android_CN_OAID library, not the real library: only the members the app calls. No
// vendor OAID service is reachable here, so the OAID is an id made once per install and kept in
// SharedPreferences; it is delivered on the main thread.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class DeviceID {
    private static final String PREFS = "oaid_stand_in";
    private static final String KEY_OAID = "oaid";

    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                getter.onOAIDGetComplete(storedOaid(app));
            } catch (RuntimeException e) {
                getter.onOAIDGetError(e);
            }
        });
    }

    private static synchronized String storedOaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String oaid = prefs.getString(KEY_OAID, null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_OAID, oaid).apply();
        }
        return oaid;
    }
}
