/*
 * setTitle may run before the content exists. setup does nothing until createContent has made
 * tv_title, then applies the stored title and hides it when empty.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Stands in for XPopup's LoadingPopupView (com.lxj:xpopup, not served): a spinner with a title,
 * built in code when no layout is bound (bindLayoutId 0).
 */
public class LoadingPopupView extends CenterPopupView {
    private final int bindLayoutId;
    private CharSequence title;
    private TextView tv_title;

    public LoadingPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected View createContent() {
        if (bindLayoutId != 0) return super.createContent();
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 48, 48, 48);
        box.setBackgroundColor(Color.parseColor("#CC000000"));
        box.addView(new ProgressBar(getContext()));
        tv_title = new TextView(getContext());
        tv_title.setTextColor(Color.WHITE);
        box.addView(tv_title);
        box.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setup();
        return box;
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        setup();
        return this;
    }

    private void setup() {
        if (tv_title == null) return;
        tv_title.setText(title);
        tv_title.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }
}
