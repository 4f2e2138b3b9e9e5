package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import com.lxj.xpopup.core.BasePopupView;

/** Stands in for XPopup's FullScreenPopupView (com.lxj:xpopup, not served): content fills the activity. */
public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected int contentGravity() {
        return Gravity.FILL;
    }
}
