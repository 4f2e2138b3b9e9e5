package com.velrimex.anything.x_common.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.velrimex.anything.x_common.R
import com.velrimex.anything.x_common.utils.BaseBottomPopup
import callback.TextSink

/**
 * Every optional part stays in its layout default state unless its argument is non-null; a null
 * pos leaves no confirm button, so callback is never called.
 */
@SuppressLint("ViewConstructor")
class EditPopup(
    context: Context,
    private val title: String? = null,
    private val message: String? = null,
    private val content: CharSequence? = null,
    private val hint: String? = null,
    private val pos: String? = null,
    private val negativeText: String? = null,
    private val callback: TextSink? = null
) : BaseBottomPopup(context) {

    override fun getImplLayoutId() = R.layout.x_common_popup_edit_text

    /**
     * Binds the arguments into the inflated layout; findViewById is only valid here, after
     * getImplLayoutId has been inflated.
     */
    override fun onCreate() {
        if (message != null) {
            val tv = findViewById<AppCompatTextView>(R.id.tv_content)
            tv.text = message
            tv.visibility = View.VISIBLE
        }
        if (title != null) {
            val tv = findViewById<AppCompatTextView>(R.id.tv_title)
            tv.text = title
            tv.visibility = View.VISIBLE
        }
        val et = findViewById<AppCompatEditText>(R.id.et_content)
        if (hint != null) et.hint = hint
        // An empty text is skipped like null, so the field keeps whatever the layout defines and
        // the hint can show.
        if (!(content == null || content.isEmpty())) et.setText(content)
        if (pos != null) {
            val tv = findViewById<MaterialButton>(R.id.tv_pos)
            tv.text = pos
            tv.visibility = View.VISIBLE
            tv.setOnClickListener {
                // The popup is dismissed before the callback runs, so the callback receives the
                // field's current text after the dismiss call.
                dismiss()
                callback?.accept(et.text)
            }
        }
        if (negativeText != null) {
            val tv = findViewById<MaterialButton>(R.id.tv_neg)
            tv.text = negativeText
            tv.visibility = View.VISIBLE
            // Cancel only dismisses; the callback is not told, so callers cannot tell cancel from
            // a back press or outside touch.
            tv.setOnClickListener {
                dismiss()
            }
        }
    }
}
