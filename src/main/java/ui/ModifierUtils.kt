package ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/**
 * The top-bar modifier: AppTheme draws behind a transparent status bar, so a title bar starts
 * below it.
 */
object ModifierUtils {
    /**
     * The caller's modifier comes first, so a background it sets also fills the status-bar
     * padding.
     */
    fun topBarModifier(modifier: Modifier): Modifier = modifier.fillMaxWidth().statusBarsPadding()
}
