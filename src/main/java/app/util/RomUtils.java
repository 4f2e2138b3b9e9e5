package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/** Tells the phone makers' systems apart by their build properties. */
public final class RomUtils {
    private RomUtils() {
    }

    /** A system property, or null when it cannot be read. */
    public static String getSystemProperty(String name) {
        try {
            // SystemProperties is a hidden API, so it is reached by reflection. Any failure along
            // the way returns null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String value = (String) get.invoke(null, name);
            // An empty value counts as unset and also returns null.
            return TextUtils.isEmpty(value) ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    /** Meizu's Flyme. */
    public static boolean isMeizu() {
        String display = getSystemProperty("ro.build.display.id");
        return Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme")
                || (display != null && display.toLowerCase(Locale.ROOT).contains("flyme"));
    }

    /** 360 / Qiku phones. */
    public static boolean is360() {
        String maker = Build.MANUFACTURER;
        // Unlike the other checks, this match is case-sensitive.
        return maker.contains("QiKU") || maker.contains("360");
    }

    /** OPPO's ColorOS. */
    public static boolean isOppo() {
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("oppo");
    }
}
