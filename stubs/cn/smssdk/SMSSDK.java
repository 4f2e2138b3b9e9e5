/*
 * Stand-in for MobSDK SMS's cn.smssdk.SMSSDK (the sign-in service is not served): no SMS leaves the
 * device. getVerificationCode makes a 6-digit code for the phone, keeps it (sentCode(phone), also
 * written to the log for the start command) and tells the handlers EVENT_GET_VERIFICATION_CODE;
 * submitVerificationCode compares the code with it and tells them RESULT_COMPLETE or RESULT_ERROR.
 */
package cn.smssdk;

import android.util.Log;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private SMSSDK() {
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    /** The code last sent to this phone (country code and number as given), or null. */
    public static synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || !phone.matches("\\d{5,15}")) {
            notify(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("invalid phone: " + phone));
            return;
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        synchronized (SMSSDK.class) {
            codes.put(phone, code);
        }
        Log.i("SMSSDK", "stand-in SMS to +" + country + " " + phone + ": code " + code);
        notify(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent = sentCode(phone);
        if (sent != null && sent.equals(code)) {
            synchronized (SMSSDK.class) {
                codes.remove(phone);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("country", country);
            answer.put("phone", phone);
            notify(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, answer);
        } else {
            notify(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("wrong verification code"));
        }
    }

    private static void notify(int event, int result, Object data) {
        List<EventHandler> copy;
        synchronized (SMSSDK.class) {
            copy = new ArrayList<>(handlers);
        }
        for (EventHandler handler : copy) {
            handler.afterEvent(event, result, data);
        }
    }
}
