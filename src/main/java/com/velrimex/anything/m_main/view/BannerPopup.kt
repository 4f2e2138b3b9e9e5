/*
 * Centered popup that shows an AppBanner notice and reports the user's choice to an optional
 * BannerCallback. onCreate fills the layout. It shows the title only when one is present, always
 * sets the content, loads the image with Glide only when codeUrl is non-empty, and picks the
 * confirm label by banner type. Both buttons dismiss the popup before calling the callback.
 * onDismiss removes the popup from PopupUtils, using its tag as the key.
 */
package com.velrimex.anything.m_main.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.CenterPopupView
import com.velrimex.anything.m_main.R
import com.velrimex.anything.m_main.bean.AppBanner
import com.velrimex.anything.x_common.utils.PopupUtils
import callback.BannerCallback
import app.util.AppContextHolder

/**
 * @Description: 公告样式
 */

@SuppressLint("ViewConstructor")
class BannerPopup(
        context: Context,
        val banner: AppBanner,
        private val callback: BannerCallback?
) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.m_main_popup_banner
    }

    override fun onCreate() {
        // When the title is null, the title view keeps the visibility set in the layout.
        banner.title?.let {
            val tvTitle = findViewById<AppCompatTextView>(R.id.tv_title)
            tvTitle.text = it
            tvTitle.visibility = View.VISIBLE
        }
        val mTvContent = findViewById<AppCompatTextView>(R.id.tv_content)
        mTvContent.text = banner.content
        if (!banner.codeUrl.isNullOrEmpty()) {
            val mIvImage = findViewById<AppCompatImageView>(R.id.iv_image)
            Glide.with(context).load(banner.codeUrl).into(mIvImage)
        }
        val tvConfirm = findViewById<AppCompatTextView>(R.id.tv_confirm)
        // Type 2 labels the button "copy"; every other type value gets the "goto" label.
        val confirmTextId = if (banner.type == 2) R.string.m_main_copy else R.string.m_main_goto
        tvConfirm.text = AppContextHolder.getString(confirmTextId)
        tvConfirm.setOnClickListener {
            dismiss()
            callback?.onConfirm()
        }

        val tvCancel = findViewById<AppCompatTextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener {
            dismiss()
            callback?.onCancel()
        }
    }

    override fun onDismiss() {
        // A popup with no tag is not removed from PopupUtils.
        tag?.let {
            PopupUtils.remove(it.toString())
        }
    }

}
