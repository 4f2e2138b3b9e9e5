package com.velrimex.anything.x_common.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.velrimex.anything.x_common.R
import com.velrimex.anything.x_common.utils.BaseBottomPopup
import text.TextSink

/**
 * Every optional part stays in its layout default state unless its argument is non-null; a null
 * positiveText leaves no confirm button, so listener is never called.
 */
@SuppressLint("ViewConstructor")
class EditPopup(
    context: Context,
    private val title: String? = null,
    private val content: String? = null,
    private val text: CharSequence? = null,
    private val hint: String? = null,
    private val positiveText: String? = null,
    private val negativeText: String? = null,
    private val listener: TextSink? = null
) : BaseBottomPopup(context) {

    override fun getImplLayoutId() = R.layout.x_common_popup_edit_text

    /**
     * Binds the arguments into the inflated layout; findViewById is only valid here, after
     * getImplLayoutId has been inflated.
     */
    override fun j() {
        if (content != null) {
            val tv = findViewById<AppCompatTextView>(R.id.tv_content)
            tv.text = content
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
        if (!(text == null || text.isEmpty())) et.setText(text)
        if (positiveText != null) {
            val tv = findViewById<MaterialButton>(R.id.tv_pos)
            tv.text = positiveText
            tv.visibility = View.VISIBLE
            tv.setOnClickListener {
                // The popup is dismissed before the listener runs, so the listener receives the
                // field's current text after the dismiss call.
                b()
                listener?.accept(et.text)
            }
        }
        if (negativeText != null) {
            val tv = findViewById<MaterialButton>(R.id.tv_neg)
            tv.text = negativeText
            tv.visibility = View.VISIBLE
            // Cancel only dismisses; the listener is not told, so callers cannot tell cancel from
            // a back press or outside touch.
            tv.setOnClickListener {
                b()
            }
        }
    }
}
