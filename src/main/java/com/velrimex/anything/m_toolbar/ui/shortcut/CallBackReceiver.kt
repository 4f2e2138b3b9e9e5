package com.velrimex.anything.m_toolbar.ui.shortcut

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.ToastUtils
import com.velrimex.toolbar.R

/** Called back by the launcher once the pinned shortcut has been added. */
class CallBackReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Every broadcast that reaches this receiver shows the toast; the intent is not read.
        ToastUtils.showShortToastRes(R.string.b_toolbar_shortcut_added)
    }
}
