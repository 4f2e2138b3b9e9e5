package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Stands in for XPopup's BottomPopupView (com.lxj:xpopup, not served): content at the bottom of the activity. */
public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int contentGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
