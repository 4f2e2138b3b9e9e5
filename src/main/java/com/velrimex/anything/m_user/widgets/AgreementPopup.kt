/*
 * Builds a bottom popup asking the user to accept terms. onCreate fills the content text with
 * plain pieces and two clickable links that report to AgreementCallback, then wires the two
 * buttons. The agree button calls onAgree before closing, while the decline button only closes the
 * popup, so the callback gets no call on decline.
 */
package com.velrimex.anything.m_user.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.button.MaterialButton
import com.velrimex.anything.m_user.R
import com.velrimex.anything.x_common.utils.BaseBottomPopup
import com.velrimex.anything.x_common.utils.SpanUtils

import callback.AgreementCallback

/**
 * Lint is silenced because the only constructor also takes a callback, so the popup can be built
 * from code but cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class AgreementPopup(context: Context, private val callback: AgreementCallback) :
    BaseBottomPopup(context) {

    /**
     * The ids tv_content, tv_pos and tv_neg that onCreate looks up must exist in this layout, or
     * findViewById will not find them.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.m_user_popup_aggrement
    }

    override fun onCreate() {
        val tvContent = findViewById<AppCompatTextView>(R.id.tv_content)
        val spanUtilsContent = SpanUtils(tvContent)
        // Pieces are appended in reading order: intro, user agreement link, joining word, privacy
        // link, ending. Both links pass the same colour value and false flag to appendClick, and
        // nothing reaches tvContent until create runs.
        spanUtilsContent.append(context.resources.getString(R.string.m_user_text_agree_2))
        spanUtilsContent.append(context.resources.getString(R.string.m_user_text_user_agreement))
            .appendClick(
                0xFF666666.toInt(),
                false,
                object : View.OnClickListener {
                    override fun onClick(widget: View) {
                        callback.onUserAgreementClick()
                    }
                })
        spanUtilsContent.append(context.resources.getString(R.string.m_user_text_and))
        spanUtilsContent.append(context.resources.getString(R.string.m_user_text_privacy_policy))
            .appendClick(
                0xFF666666.toInt(),
                false,
                object : View.OnClickListener {
                    override fun onClick(widget: View) {
                        callback.onPrivacyPolicyClick()
                    }
                })
        spanUtilsContent.append(context.resources.getString(R.string.m_user_text_agree_end))
        spanUtilsContent.create()

        val mbPos = findViewById<MaterialButton>(R.id.tv_pos)
        mbPos.setOnClickListener(object : View.OnClickListener {
            override fun onClick(widget: View) {
                callback.onAgree()
                dismiss()
            }
        })

        val mbNeg = findViewById<MaterialButton>(R.id.tv_neg)
        mbNeg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(widget: View) {
                dismiss()
            }
        })
    }
}
