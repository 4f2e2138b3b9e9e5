/*
 * Fetches the "toolbar_share" text, copies it to the clipboard, shows two toasts, then opens a
 * system share chooser that carries the same text. Nothing happens at all when result() yields
 * null.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import api.ApiService
import com.velrimex.anything.x_common.bean.result
import com.velrimex.toolbar.R
import network.ServiceLocator
import app.util.AppContextHolder
import app.util.ToastUtils

internal suspend fun shareSoftwareContent(context: Context?) {
    val result = ServiceLocator.instance.create(ApiService::class.java).lookup("toolbar_share")
    result.result()?.let {
        val content = it.content
        // Uses the application context, so the copy and both toasts still happen when the passed
        // context is null; a null manager skips only the copy.
        val clipboard =
            AppContextHolder.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard?.setPrimaryClip(ClipData.newPlainText("text", content))
        ToastUtils.showShortToastRes(com.velrimex.anything.x_common.R.string.x_common_already_copy)
        ToastUtils.showLongToastRes(R.string.b_toolbar_share_tip)
        val shareContent = it.content
        val title = AppContextHolder.getString(R.string.b_toolbar_app_name)
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, title)
            intent.putExtra(Intent.EXTRA_TEXT, shareContent)
            // Starting an activity from a context that is not an Activity requires a new task, and
            // the passed context may be any kind.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(Intent.createChooser(intent, title))
        } catch (e: Exception) {
            "error ${e.message}"
        }
    }
}
