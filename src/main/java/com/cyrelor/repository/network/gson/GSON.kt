package com.cyrelor.repository.network.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public final class GSON {
    public static final GSON INSTANCE = new GSON();

    /**
     * Lenient mode accepts non-strict JSON. java.util.Date uses UnixTimestampAdapter ahead of the
     * format pattern.
     */
    private static final Gson gson = new GsonBuilder()
            .disableInnerClassSerialization()
            .registerTypeAdapter(Date.class, new UnixTimestampAdapter())
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .setLenient()
            .create();

    private GSON() {
    }

    public Gson getGson() {
        return gson;
    }
}
