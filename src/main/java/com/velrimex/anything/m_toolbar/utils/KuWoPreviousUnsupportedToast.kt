/*
 * Previous-track callback that only shows a "cannot control" toast.
 */
package com.velrimex.anything.m_toolbar.utils

import app.util.ToastUtils

internal object KuWoPreviousUnsupportedToast : () -> Unit {
    override fun invoke() {
        ToastUtils.showShortToast("酷我音乐暂时无法控制")
    }
}
