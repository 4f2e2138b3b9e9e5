/*
 * Decides whether the app may draw overlay windows and, if it may not, shows a dialog that leads
 * the user to the settings screen. checkOverlayPermission first honours a cached "floatStatus"
 * flag in KvStore. Below API 23 it picks a vendor-specific check by ROM; on later releases it
 * calls Settings.canDrawOverlays by reflection. showOverlayPermissionDialog wires its positive
 * button to OverlayDialogClickListener, which passes true to a ResultCallback such as
 * DefaultPermissionRequest, and that callback then calls openOverlaySettings. The singleton keeps
 * the last app name and the last dialog between these calls.
 */
package app.overlay;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.velrimex.anything.m_main.R;

import permission.PermissionUtils;
import app.util.KvStore;
import app.util.RomUtils;
import app.util.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 检查悬浮窗权限，并在需要时引导用户前往设置开启
 */
public class PermissionChecker {
  public String appName;
  public Dialog dialog;
  /**
   * Lazily created singleton; volatile so the double-checked locking in getInstance hands other
   * threads a fully built object.
   */
  public static volatile PermissionChecker instance;

  public static PermissionChecker getInstance() {
    // The outer null test avoids locking once the instance exists; the inner test stops two
    // threads that both saw null from each creating an instance.
    if (instance == null) {
      synchronized (PermissionChecker.class) {
        if (instance == null) {
          instance = new PermissionChecker();
        }
      }
    }
    return instance;
  }

  /**
   * @param context context
   * @return has permission
   */
  public boolean checkOverlayPermission(Context context, String appName) {
    // This is stored before the early return, so the dialog's toast can name the app even when the
    // cached flag skips the real check.
    this.appName = appName;
    // A stored true under "floatStatus" skips every system check; because the default is false, a
    // missing key falls through to the real test.
    if (KvStore.getBoolean("floatStatus", false)) {
      return true;
    }
    boolean result = false;
    try {
      // Vendor-specific checks run only below API 23. On 23 and later, checkCanDrawOverlays
      // decides, and it still prefers the Meizu check on Meizu devices.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        // The branches are tested in order and the first match wins: MIUI property, Meizu, Huawei
        // manufacturer, 360, Oppo, Vivo property, then the generic check.
        if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.miui.ui.version.name"))) {
          result = checkOverlayOpMiui(context);
        } else if (RomUtils.isMeizu()) {
          result = checkOverlayOpMeizu(context);
        } else if (Build.MANUFACTURER.contains("HUAWEI")) {
          result = checkOverlayOpHuawei(context);
        } else if (RomUtils.is360()) {
          result = checkOverlayOpQiku(context);
        } else if (RomUtils.isOppo()) {
          result = checkOverlayOpOppo(context);
        } else if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.vivo.os.version"))) {
          result = PermissionUtils.checkVivoPermission(context);
        } else {
          result = checkCanDrawOverlays(context);
        }
      } else {
        result = checkCanDrawOverlays(context);
      }
    } catch (Exception e) {
      ToastUtils.showShortToastRes(R.string.m_main_to_setting_error);
    }
    return result;
  }

  /**
   * The RomUtils.isMeizu() branch wins even on API 23 and later; below M the answer is always true.
   */
  public final boolean checkCanDrawOverlays(Context context) {
    if (RomUtils.isMeizu()) {
      return checkOverlayOpMeizu(context);
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    } else {
      // This starts as TRUE, so if the method lookup or the invoke throws, the answer is granted
      // rather than denied.
      Boolean result = Boolean.TRUE;
      try {
        Method canDraw = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
        // The receiver is null because canDrawOverlays is a static method.
        result = (Boolean) canDraw.invoke(null, context);
      } catch (Exception e) {
        Log.getStackTraceString(e);
      }

      return result;
    }
  }

  /**
   * Calls AppOpsManager.checkOp through reflection with op code 24, the calling uid and this
   * package. Only MODE_ALLOWED counts as granted, and any reflection failure returns false.
   */
  public final boolean checkOverlayOpHuawei(Context context) {
    AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    boolean permission = false;
    try {
      Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
      // Outside an incoming binder call, Binder.getCallingUid returns this process's own uid, so
      // the check is made for this app.
      int result = (int) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
      if (result == AppOpsManager.MODE_ALLOWED) {
        permission = true;
      }
    } catch (Exception e) {
      Log.getStackTraceString(e);
    }

    return permission;
  }

  /**
   * Check if support "float window"
   * @return {@code true} permission granted
   * {@code false} permission not granted
   */
  public final boolean checkOverlayOpMeizu(Context context) {
    AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    boolean permission = false;
    try {
      Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
      int result = (int) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
      if (result == AppOpsManager.MODE_ALLOWED) {
        permission = true;
      }
    } catch (Exception e) {
      Log.getStackTraceString(e);
    }
    return permission;
  }

  /**
   * Same reflective checkOp query and outcome rules as checkOverlayOpHuawei.
   */
  public final boolean checkOverlayOpMiui(Context context) {
    AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    boolean permission = false;
    try {
      Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
      int result = (int) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
      if (result == AppOpsManager.MODE_ALLOWED) {
        permission = true;
      }
    } catch (Exception e) {
      Log.getStackTraceString(e);
    }

    return permission;
  }

  /**
   * Same reflective checkOp query as the Huawei and MIUI checks; it is false on any failure.
   */
  public final boolean checkOverlayOpOppo(Context context) {
    AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    boolean permission = false;
    try {
      Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
      int result = (int) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
      if (result == AppOpsManager.MODE_ALLOWED) {
        permission = true;
      }
    } catch (Exception e) {
      Log.getStackTraceString(e);
    }

    return permission;
  }

  /**
   * Same reflective checkOp query as the other vendor checks; only MODE_ALLOWED returns true.
   */
  public final boolean checkOverlayOpQiku(Context context) {
    AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    boolean permission = false;
    try {
      Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
      int result = (int) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
      if (result == AppOpsManager.MODE_ALLOWED) {
        permission = true;
      }
    } catch (Exception e) {
      Log.getStackTraceString(e);
    }

    return permission;
  }

  /**
   * A dialog still on screen is dismissed first, so the field refers only to the newest one. Only
   * a positive button is set, so cancelling the dialog never reaches the callback.
   */
  public final void showOverlayPermissionDialog(Context context, final ResultCallback callback) {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    dialog = new AlertDialog.Builder(context)
            .setCancelable(true)
            .setTitle("悬浮窗权限")
            .setMessage("软件一定要开启悬浮窗权限，没有悬浮窗权限，软件无法正常使用。如果点击前去开启，没有跳转到手机设置页面，请手动前往手机设置打开悬浮窗权限！")
            .setCancelable(true)
            .setPositiveButton("前去开启", new OverlayDialogClickListener(this, callback))
            .create();
    dialog.show();
  }

  /**
   * Reads the action string from the Settings constant by reflection and starts it for this
   * package. NEW_TASK lets a context that is not an activity start it, and reflection failures are
   * thrown to the caller.
   */
  public static void openOverlaySettings(PermissionChecker helper, Context context) throws NoSuchFieldException, IllegalAccessException {
    Field field = android.provider.Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
    Intent intent = new Intent(field.get(null).toString());
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setData(Uri.parse("package:" + context.getPackageName()));
    context.startActivity(intent);
  }

  /**
   * Receives the user's choice from the dialog; OverlayDialogClickListener always passes true.
   */
  public interface ResultCallback {
    void onResult(boolean result);
  }
}
