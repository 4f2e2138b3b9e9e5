/*
 * Draws the shortcut page: a scaffold with a back title bar and content, plus a message dialog
 * shown while the view model's dialog flag is raised. Both composables default to viewModel(), so
 * within one owner they share a single ShortcutViewModel, and that is how the flag and the picker
 * launcher reach them.
 */
package com.velrimex.anything.m_toolbar.ui.shortcut

import android.content.Intent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velrimex.anything.m_toolbar.ui.app.SelectAppActivity
import com.velrimex.toolbar.R
import com.velrimex.x_compose.dialog.MessageDialog
import com.velrimex.x_compose.widgets.TopBackTitle

@Composable
fun ShortcutPage(viewModel: ShortcutViewModel = viewModel(), onBack: () -> Unit) {
    Scaffold(
        topBar = { TopBackTitle(R.string.b_toolbar_shortcut_title, onBack) },
        content = ShortcutPageLambdas.content
    )
    // Reading the state's value during composition subscribes this page to it, so raising or
    // clearing the flag recomposes it and adds or drops the dialog.
    if (viewModel.showDialog.value) {
        MessageDialog(contentId = R.string.b_toolbar_shortcut_requested, posId = R.string.x_compose_sure) {
            // Clearing the flag makes the if above false on the next recomposition, which takes
            // the dialog away.
            viewModel.showDialog.value = false
        }
    }
}

/** Opens the app picker for one app (mode 3); ShortcutActivity pins the app it returns. */
@Composable
fun SelectButton(viewModel: ShortcutViewModel = viewModel()) {
    // The context is read here during composition and captured by onClick, because composition
    // locals cannot be read inside a click callback.
    val context = LocalContext.current
    // While the launcher is still null the safe call skips the launch, so a tap does nothing.
    Button(
        onClick = {
            viewModel.selectAppLauncher?.launch(
                Intent(context, SelectAppActivity::class.java)
                    .putExtra("isMulti", false)
                    .putExtra("selectCode", 3)
            )
        },
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)
    ) {
        Text(stringResource(R.string.b_toolbar_choice_app))
    }
}
