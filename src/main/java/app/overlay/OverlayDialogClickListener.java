/*
 * Positive-button handler for the overlay permission dialog. It shows a toast built from a format
 * string with the app name from PermissionChecker.appName, reports true to the callback and then
 * dismisses the dialog.
 */
package app.overlay;

import android.content.DialogInterface;

import com.velrimex.anything.m_main.R;

import app.util.AppContextHolder;
import app.util.ToastUtils;

/**
 * 悬浮窗权限对话框中"前去开启"按钮的点击处理
 */
public final class OverlayDialogClickListener implements DialogInterface.OnClickListener {
  public final PermissionChecker overlayHelper;
  public final PermissionChecker.ResultCallback callback;

  public OverlayDialogClickListener(PermissionChecker helper, PermissionChecker.ResultCallback callback) {
    this.overlayHelper = helper;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // appName is set by checkOverlayPermission, so the toast names whichever app was passed to the
    // most recent check.
    ToastUtils.showShortToast(String.format(AppContextHolder.getString(R.string.m_main_open_notify_toast), overlayHelper.appName));
    callback.onResult(true);
    dialog.dismiss();
  }
}
