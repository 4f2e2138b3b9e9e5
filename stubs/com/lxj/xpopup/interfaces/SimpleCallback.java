package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Stands in for XPopup's SimpleCallback (com.lxj:xpopup, not served): told when a popup is gone. */
public class SimpleCallback {
    public void onDismiss(BasePopupView popupView) { }
}
