package ui

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Lets the content draw behind the (transparent) system bars and hands it the window insets, so
 * the top bars can pad themselves below the status bar (ModifierUtils.topBarModifier). With
 * consumeWindowInsets the content below sees the system-bar insets as already used.
 */
@Composable
fun ContentContainer(consumeWindowInsets: Boolean, content: @Composable () -> Unit) {
    val view = LocalView.current
    // SideEffect runs after every composition. A context that is not an Activity is left alone.
    SideEffect {
        (view.context as? Activity)?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
    }
    // Once the insets are consumed here, nested inset padding below does not add the system bars a
    // second time.
    Box(if (consumeWindowInsets) Modifier.consumeWindowInsets(WindowInsets.systemBars) else Modifier) {
        content()
    }
}
