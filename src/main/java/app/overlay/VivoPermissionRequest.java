/*
 * Callback for Vivo devices. On true, it tries the stock overlay settings activity and then the
 * vendor permission manager screen, starting the first whose intent
 * PermissionUtils.isIntentAvailable accepts. If neither is available, or the result is false, it
 * shows a toast telling the user to turn on the floating window.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;

import com.velrimex.anything.m_main.R;

import permission.PermissionUtils;
import app.util.AppContextHolder;
import app.util.ToastUtils;

public class VivoPermissionRequest implements PermissionChecker.ResultCallback {
  public final Context context;

  public VivoPermissionRequest(PermissionChecker helper, Context context) {
    this.context = context;
  }

  @Override
  public void onResult(boolean result) {
    if (result) {
      Intent localIntent = new Intent();
      localIntent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
      // NEW_TASK is needed because the stored context may not be an activity.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (PermissionUtils.isIntentAvailable(localIntent, context)) {
        context.startActivity(localIntent);
      } else {
        // The same intent is reused, so the NEW_TASK flag carries over to this fallback.
        localIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        if (PermissionUtils.isIntentAvailable(localIntent, context)) {
          context.startActivity(localIntent);
        } else {
          //if we can't figure out the vivo settings, just toast the instruction to the user
          ToastUtils.showShortToast(AppContextHolder.getString(R.string.m_main_open_float));
        }
      }
    } else {
      ToastUtils.showShortToastRes(R.string.m_main_open_float);
    }
  }
}
