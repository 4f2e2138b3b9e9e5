/*
 * Callback that dismisses the current PopupUtils progress popup.
 */
package com.velrimex.anything.m_toolbar.ui.main

import com.velrimex.anything.x_common.utils.PopupUtils

val dismissDeleteCloudProgress: () -> Unit = {
    PopupUtils.dismissProgress()
}
