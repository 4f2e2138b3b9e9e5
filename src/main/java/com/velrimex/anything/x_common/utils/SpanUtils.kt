package com.velrimex.anything.x_common.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Builds a text of pieces into a TextView: append adds a piece, appendClick makes the last piece
 * a link (colour, underline, listener), create puts the text into the view.
 */
class SpanUtils(private val textView: TextView) {

    private val builder = SpannableStringBuilder()
    /**
     * Where the latest append began. appendClick spans from here to the end, so it must come right
     * after the append it links.
     */
    private var lastStart = 0

    fun append(text: CharSequence): SpanUtils {
        lastStart = builder.length
        builder.append(text)
        return this
    }

    fun appendClick(color: Int, underline: Boolean, listener: View.OnClickListener): SpanUtils {
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener.onClick(widget)

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }
        }, lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): CharSequence {
        // Without LinkMovementMethod the link colours still draw, but taps never reach the
        // ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = builder
        return builder
    }
}
