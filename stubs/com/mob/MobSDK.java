/*
 * Stand-in for MobSDK, the sign-in service behind the SMS codes (not served; a sign-in service is
 * not rebuilt): only the members the app calls, which have nothing to do here.
 */
package com.mob;

import android.content.Context;

public final class MobSDK {
    private MobSDK() {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }

    /** The user's answer to the privacy policy; the second argument is the SDK's result callback. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
