/*
 * Supplies the same three dialog buttons as ColorItemButtons: confirm, cancel and a custom-entry
 * button that opens an EditPopup for a typed color string. A string that parses lands in
 * colorValue, is reported to onColorChange, and closes the dialog. A string that fails to parse
 * only shows a toast and keeps the dialog open.
 */
package com.velrimex.x_compose.widgets

import android.content.Context
import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.util.ToastUtils
import com.velrimex.anything.x_common.popup.EditPopup
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.x_compose.R
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogButtons
import com.lxj.xpopup.core.PopupInfo
import callback.TextSink

class LandColorItemButtons(
    var context: Context,
    var colorValue:MutableState<Int>,
    var onColorChange:(Int)->Unit,
    var dialog: MaterialDialog
) {
    @Composable
    operator fun invoke(buttons: MaterialDialogButtons) {
        // With disableDismiss = false the confirm press closes the dialog; without an onClick it
        // sets no color.
        buttons.positiveButton(
            text = null,
            res = R.string.x_compose_sure,
            disableDismiss = false,
        )
        buttons.negativeButton(
            text = null,
            res = R.string.x_compose_cancel,
        )
        // Its click shows an EditPopup registered under the key "color".
        buttons.button(
            text = null,
            res = R.string.x_compose_define,
            onClick = {
                PopupUtils.show(
                    "color",
                    EditPopup(
                        context,
                        title = "自定义颜色",
                        hint = "#FF000000",
                        pos = "确定",
                        callback = object : TextSink {
                            override fun accept(text: CharSequence?) {
                                try {
                                    // parseColor accepts forms like #RRGGBB or #AARRGGBB and
                                    // throws otherwise, so empty text or a null text read as
                                    // "null" ends in the catch.
                                    val color = Color.parseColor(text.toString())
                                    // The shared state is written first, then the callback gets
                                    // the identical Int.
                                    colorValue.value = color
                                    onColorChange(color)
                                    // Hidden only on success, so an invalid entry can be retried
                                    // in the same dialog.
                                    dialog.hide()
                                } catch (e: Exception) {
                                    // Reached on any parse failure; nothing else changes besides
                                    // the toast.
                                    ToastUtils.showShortToastRes(R.string.x_compose_invalid_color)
                                }
                            }
                        }
                    ).also {
                        // The trailing this makes run return the PopupInfo: draggable, without a
                        // shadow background, navigation bar considered.
                        it.popupInfo = PopupInfo().run {
                            enableDrag = true
                            hasShadowBg = false
                            hasNavigationBar = true
                            this
                        }
                    }
                )
            }
        )
    }
}
