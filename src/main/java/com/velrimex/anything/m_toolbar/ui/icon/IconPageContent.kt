/*
 * Lays out a scrollable column holding one IconItem. Its show callback sends a SystemUI demo-mode
 * broadcast, and its hide callback asks an IconViewModel to hide Bluetooth. Each callback then
 * shows a short toast.
 */
package com.velrimex.anything.m_toolbar.ui.icon

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.util.AppContextHolder
import app.util.ToastUtils
import com.velrimex.toolbar.R

@Composable
fun IconPageContent(paddingValues: PaddingValues) {
    // verticalScroll lets the column scroll when its items are taller than the space available.
    // rememberScrollState keeps the scroll position across recompositions.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        val viewModel = IconViewModel()
        // The show callback broadcasts through the application context held by AppContextHolder,
        // so it does not depend on the composition's own context.
        IconItem(
            iconId = R.drawable.b_toolbar_add,
            strId = R.string.b_toolbar_bluetooth,
            showFun = {
                // Leaves the SystemUI demo mode
                val intent = Intent("com.android.systemui.demo")
                intent.putExtra("command", "exit")
                AppContextHolder.context.sendBroadcast(intent)
                ToastUtils.showShortToast("showFun")

            },
            hideFun = {
                viewModel.hideBluetooth()
                ToastUtils.showShortToast("hideFun")
            },
            true,
            {}
        )
    }


}
