/*
 * Stand-in for Tencent Bugly's crash reporter (com.tencent.bugly:crashreport). The served library
 * starts a thread that uploads to android.bugly.qq.com as soon as the app starts, so it cannot run
 * offline under Robolectric. Only the members the app calls: a caught exception the app reports
 * goes to the log and, as a log upload, to the app's server (POST log/upload at the base-URL
 * setting, the server stand-in here).
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import app.util.AppContextHolder;
import app.util.KvStore;
import com.google.gson.Gson;
import com.velrimex.toolbar.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public final class CrashReport {
    private static final String TAG = "CrashReport";

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    /** A caught exception the app chose to report: logged, then sent on a background thread. */
    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "reported exception", throwable);
        String log = Log.getStackTraceString(throwable);
        new Thread(() -> {
            try {
                String baseUrl = KvStore.INSTANCE.getStringWithDefault("base_url", null);
                if (baseUrl == null) baseUrl = AppContextHolder.getString(R.string.base_url);
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "log/upload").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new Gson().toJson(Collections.singletonMap("log", log)).getBytes(StandardCharsets.UTF_8));
                }
                Log.i(TAG, "log upload answered " + connection.getResponseCode());
                connection.disconnect();
            } catch (Exception e) {
                Log.w(TAG, "log upload failed", e);
            }
        }).start();
    }

    public static void setUserId(String userId) {
    }
}
