/*
 * Acts on the banner popup's buttons for one AppBanner, working through the application context so
 * no activity is needed.
 */
package banner

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.logging.ErrorToast
import app.util.AppContextHolder
import app.util.ToastUtils
import com.velrimex.anything.m_main.bean.AppBanner
import com.velrimex.anything.x_common.R

/**
 * The main page's banner popup buttons: confirm copies a type 2 banner's text (its label is
 * m_main_copy) and opens any other banner's targetUrl (m_main_goto); cancel only closes.
 */
class BannerCallback(private val item: AppBanner) : callback.BannerCallback {

    override fun onConfirm() {
        val context = AppContextHolder.context
        if (item.type == 2) {
            // A null clipboard service skips the copy, but the toast still shows.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            clipboard?.setPrimaryClip(ClipData.newPlainText("text", item.content))
            ToastUtils.showShortToastRes(R.string.x_common_already_copy)
        } else if (item.targetUrl.isEmpty()) {
            ToastUtils.showShortToastRes(R.string.x_common_toast_url_failed)
        } else {
            try {
                // NEW_TASK is required because the application context, not an activity, starts
                // the viewer.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.targetUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Exception) {
                // A malformed URL or no app able to open it ends here as a toast instead of a
                // crash.
                ErrorToast.showException(R.string.x_common_toast_url_jump_failed, StringBuilder(), " error: ", e)
            }
        }
    }

    override fun onCancel() {}
}
