package com.cyrelor.repository.network;

public final class ApiConfig {
    public static final String API_VERSION = "v1";
    public static final ApiConfig INSTANCE = new ApiConfig();

    private ApiConfig() {
    }

    public final String getBASE_URL() {
        return "https://server.example";
    }

    public final String getCurrentVersion() {
        return API_VERSION;
    }

    /**
     * Ends with a slash, so a relative path such as "home/banner" appended to it yields
     * ".../api/v1/home/banner".
     */
    public final String getVersionedBaseUrl() {
        return getBASE_URL() + "/api/v1/";
    }

    public final boolean isVersioningEnabled() {
        return "v1".length() > 0;
    }
}
