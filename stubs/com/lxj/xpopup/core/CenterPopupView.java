package com.lxj.xpopup.core;

import android.content.Context;

/** Stands in for XPopup's CenterPopupView (com.lxj:xpopup, not served): content centred over the activity. */
public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
