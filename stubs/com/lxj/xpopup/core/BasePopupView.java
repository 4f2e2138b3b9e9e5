package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import com.lxj.xpopup.enums.PopupStatus;

/**
 * Stands in for XPopup's BasePopupView (com.lxj:xpopup, not served). The popup is a full-screen
 * overlay added to its activity's decor view, holding the subclass's layout (getImplLayoutId).
 * onCreate runs once after the layout is inflated; a touch outside the content or a back press
 * dismisses it when PopupInfo allows. As in the library, the end of a dismiss (removal, onDismiss,
 * the callback, the dismissWith runnable) runs on the main thread's next turn, where the library
 * runs it after its animation.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    private Runnable dismissWithRunnable;
    private boolean created;
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (popupInfo.isDismissOnBackPressed) dismiss();
        }
    };

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside) dismiss();
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the content sits over the activity (set by the Center/Bottom/FullScreen kinds). */
    protected int contentGravity() {
        return Gravity.CENTER;
    }

    protected View createContent() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    protected void onCreate() { }

    protected void onDismiss() { }

    public BasePopupView show() {
        if (popupStatus != PopupStatus.Dismiss) return this;
        Activity activity = activityOf(getContext());
        if (!created) {
            View content = createContent();
            LayoutParams lp = new LayoutParams(content.getLayoutParams());
            lp.gravity = contentGravity();
            if (lp.gravity == Gravity.FILL) lp.width = lp.height = LayoutParams.MATCH_PARENT;
            content.setClickable(true); // a touch on the content is no touch outside
            addView(content, lp);
            created = true;
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? Color.parseColor("#7F000000") : Color.TRANSPARENT);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        popupStatus = PopupStatus.Show;
        return this;
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) return;
        popupStatus = PopupStatus.Dismissing;
        new Handler(Looper.getMainLooper()).post(this::doAfterDismiss);
    }

    public void dismissWith(Runnable runnable) {
        dismissWithRunnable = runnable;
        dismiss();
    }

    private void doAfterDismiss() {
        backCallback.remove();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
        if (dismissWithRunnable != null) {
            Runnable runnable = dismissWithRunnable;
            dismissWithRunnable = null;
            runnable.run();
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("XPopup needs an activity context");
    }
}
