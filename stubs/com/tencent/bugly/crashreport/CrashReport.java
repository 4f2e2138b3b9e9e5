/*
 * Stand-in for Tencent Bugly's crash reporter (com.tencent.bugly:crashreport). The served library
 * starts a thread that uploads to android.bugly.qq.com as soon as the app starts, so it cannot run
 * offline under Robolectric. Only the members the app calls: a caught exception the app reports
 * is written to the log, and nothing is sent.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
    private static final String TAG = "CrashReport";

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    /** A caught exception the app chose to report: written to the log. */
    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "reported exception", throwable);
    }

    /**
     * Ignored here; Bugly tags reports with this id.
     */
    public static void setUserId(String userId) {
    }
}
