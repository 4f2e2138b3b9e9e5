/*
 * Bottom popup that always shows the required content text, with an optional title and optional
 * positive and negative buttons. A null title or button text leaves that view in its layout
 * default state and attaches no listener. Each button dismisses the popup first and then reports
 * to the callback: positive calls onConfirm and negative calls onCancel.
 */
package com.velrimex.anything.x_common.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.velrimex.anything.x_common.R
import com.velrimex.anything.x_common.utils.BaseBottomPopup
import callback.ConfirmCallback

@SuppressLint("ViewConstructor")
class MessagePopup(
    context: Context,
    private val title: String?,
    private val content: String,
    private val positiveText: String?,
    private val negativeText: String?,
    private val callback: ConfirmCallback?
) : BaseBottomPopup(context) {

    override fun getImplLayoutId() = R.layout.x_common_popup_message

    override fun onCreate() {
        if (title != null) {
            val tv = findViewById<AppCompatTextView>(R.id.tv_title)
            tv.text = title
            tv.visibility = View.VISIBLE
        }
        // Content is non-null, so it is set on every show, unlike the title and buttons.
        val tvContent = findViewById<AppCompatTextView>(R.id.tv_content)
        tvContent.text = content
        if (positiveText != null) {
            val tv = findViewById<MaterialButton>(R.id.tv_pos)
            tv.text = positiveText
            tv.visibility = View.VISIBLE
            tv.setOnClickListener {
                dismiss()
                callback?.onConfirm()
            }
        }
        if (negativeText != null) {
            val tv = findViewById<MaterialButton>(R.id.tv_neg)
            tv.text = negativeText
            tv.visibility = View.VISIBLE
            // Cancel here reaches the callback, but nothing in this class calls the callback on a
            // back press or outside touch.
            tv.setOnClickListener {
                dismiss()
                callback?.onCancel()
            }
        }
    }
}
