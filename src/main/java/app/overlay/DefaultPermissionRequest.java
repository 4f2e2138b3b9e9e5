/*
 * Callback that, on a true result, opens the system overlay-permission settings through
 * PermissionChecker.openOverlaySettings. A false result does nothing, and any exception from
 * opening the settings is caught here.
 */
package app.overlay;

import android.content.Context;
import android.util.Log;

public class DefaultPermissionRequest implements PermissionChecker.ResultCallback {
  public final PermissionChecker overlayHelper;
  public final Context context;

  public DefaultPermissionRequest(PermissionChecker helper, Context context) {
    overlayHelper = helper;
    this.context = context;
  }

  @Override
  public void onResult(boolean permissionResult) {
    if (permissionResult) {
      try {
        PermissionChecker.openOverlaySettings(overlayHelper, this.context);
      } catch (Exception e) {
        Log.getStackTraceString(e);
      }
    }
  }
}
