package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.SimpleCallback;

/** Stands in for XPopup's PopupInfo (com.lxj:xpopup, not served): the settings the app uses. */
public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    /** Kept for the callers; this stand-in has no drag gesture and no navigation-bar handling. */
    public boolean enableDrag = true;
    public boolean hasNavigationBar = true;
    /** Drop the inflated content on dismiss, so the next show builds it again (onCreate runs again). */
    public boolean isDestroyOnDismiss = false;
    public SimpleCallback xPopupCallback;
}
