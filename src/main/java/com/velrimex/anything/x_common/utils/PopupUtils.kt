/*
 * Keeps a registry of popups by string tag, so a tagged popup replaces any earlier one with the
 * same tag and can be dismissed by tag or all together. show stores the tag on the view and in the
 * map; entries leave the map only through remove, called from BaseBottomPopup.onDismiss and from
 * the progress popup's dismiss callback. The progress popup always uses one fixed tag.
 */
package com.velrimex.anything.x_common.utils

import android.content.Context
import android.text.TextUtils
import androidx.annotation.StringRes
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupStatus
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.SimpleCallback

object PopupUtils {

    private val progressTag = "singleProgress"
    private val popups: MutableMap<String, BasePopupView> = HashMap()

    /**
     * A null or empty tag dismisses every registered popup; popups shown without a tag are never
     * in the map, so they are not reached.
     */
    fun dismiss(tag: String? = null) {
        if (TextUtils.isEmpty(tag)) {
            for ((_, value) in popups) {
                value.dismiss()
            }
        } else {
            popups[tag]?.dismiss()
        }
    }

    fun dismissProgress() = dismiss(progressTag)

    fun getPopup(tag: String) = popups[tag]

    fun hasTag(tag: String) = popups.containsKey(tag)

    fun remove(tag: String?) {
        if (tag != null) {
            popups.remove(tag)
        }
    }

    /**
     * A null or empty tag shows the popup untracked. If the tag is held by a popup that is still
     * open, the new popup is stored and shown only in the old one's dismiss callback; an already
     * dismissed old entry is replaced at once.
     */
    fun show(tag: String? = null, popup: BasePopupView) {
        if (TextUtils.isEmpty(tag)) {
            popup.show()
            return
        }
        popup.tag = tag
        val oldPopup = popups[tag]
        if (oldPopup != null) {
            if (oldPopup.popupStatus != PopupStatus.Dismiss) {
                // Show the new popup only after the old one with the same tag has been dismissed
                oldPopup.dismissWith {
                    popups[tag!!] = popup
                    popup.show()
                }
            } else {
                popups[tag!!] = popup
                popup.show()
            }
        } else {
            popups[tag!!] = popup
            popup.show()
        }
    }

    /**
     * A null context returns without showing anything.
     */
    fun showProgress(context: Context?, @StringRes resId: Int) {
        if (context == null) {
            return
        }
        showProgress(context, context.getString(resId))
    }

    private fun showProgress(context: Context?, content: String) {
        if (context == null) {
            return
        }
        show(progressTag, LoadingPopupView(
            context,
            0
        ).apply {
            setTitle(content)
            // Touch and back cannot close it, so it stays until dismissProgress or an untagged
            // dismiss; the callback then drops its entry.
            popupInfo = PopupInfo().apply {
                isDismissOnTouchOutside = false
                isDismissOnBackPressed = false
                isDestroyOnDismiss = true
                xPopupCallback = object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                        remove(progressTag)
                    }
                }
            }
        })
    }
}
