/*
 * Builds Material AlertDialog popups whose title, body and button labels come from string
 * resources, with a plain String body in the Text variants. A button is drawn only when its label
 * id is non-null. In MessageDialog and MessageTextDialog, each button runs its own callback and
 * then onDismiss, so one click both acts and closes the dialog. ValueTextDialog's buttons run only
 * their callbacks, so the caller must hide it. SimpleDialog fills MessageDialog with fixed cancel
 * and sure labels, and ValueDialog resolves its content id and forwards to ValueTextDialog.
 */
package com.velrimex.x_compose.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrimex.x_compose.R

/**
 * The caller owns visibility: onDismiss must clear whatever state shows the dialog. It fires on
 * back press or an outside tap without calling onCancel, and after either button. If both negId
 * and posId are null, only those dismiss paths remain.
 */
@Composable
fun MessageDialog(
    @StringRes titleId: Int = R.string.x_compose_operate_tip,
    @StringRes contentId: Int,
    @StringRes negId: Int? = null,
    @StringRes posId: Int? = null,
    posColor: Color = MaterialTheme.colors.onSurface,
    negColor: Color = MaterialTheme.colors.onSurface,
    onSure: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    onDismiss: () -> Unit
) {
    // A back press or outside tap reaches here alone, so onCancel is skipped for those closes.
    AlertDialog(
        onDismissRequest = {
            onDismiss()
        },
        confirmButton = {
            if (posId != null) {
                // Confirming also closes the dialog
                TextButton(onClick = {
                    onSure?.invoke()
                    onDismiss()
                }) {
                    // posColor tints only the label text, not the button itself.
                    Text(
                        text = stringResource(id = posId),
                        color = posColor
                    )
                }
            }
        },
        dismissButton = {
            if (negId != null) {
                // Cancelling also closes the dialog
                TextButton(onClick = {
                    onCancel?.invoke()
                    onDismiss()
                }) {
                    Text(
                        text = stringResource(id = negId),
                        color = negColor
                    )
                }
            }
        },
        title = {
            Text(
                text = stringResource(id = titleId),
                color = MaterialTheme.colors.onSurface
            )
        },
        text = {
            Text(
                text = stringResource(id = contentId),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.80f)
            )
        }
    )
}

/**
 * This works the same as MessageDialog, but the body is a ready String and onDismiss may be null.
 * With a null onDismiss, back press and outside taps do nothing, so the dialog can only be hidden
 * from inside onSure or onCancel.
 */
@Composable
fun MessageTextDialog(
    @StringRes titleId: Int = R.string.x_compose_operate_tip,
    content: String,
    @StringRes negId: Int? = null,
    @StringRes posId: Int? = null,
    posColor: Color = MaterialTheme.colors.onSurface,
    negColor: Color = MaterialTheme.colors.onSurface,
    onSure: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    AlertDialog(
        onDismissRequest = {
            onDismiss?.invoke()
        },
        confirmButton = {
            if (posId != null) {
                // onSure runs before onDismiss, so the action still sees the state from before the
                // hide. Each call is skipped when its lambda is null.
                TextButton(onClick = {
                    onSure?.invoke()
                    onDismiss?.invoke()
                }) {
                    Text(
                        text = stringResource(id = posId),
                        color = posColor
                    )
                }
            }
        },
        dismissButton = {
            if (negId != null) {
                TextButton(onClick = {
                    onCancel?.invoke()
                    onDismiss?.invoke()
                }) {
                    Text(
                        text = stringResource(id = negId),
                        color = negColor
                    )
                }
            }
        },
        title = {
            Text(
                text = stringResource(id = titleId),
                color = MaterialTheme.colors.onSurface
            )
        },
        text = {
            Text(
                text = content,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.80f)
            )
        }
    )
}


/**
 * 简单的信息弹窗屏幕
 */
@Composable
fun SimpleDialog(
    @StringRes titleId: Int = R.string.x_compose_operate_tip,
    @StringRes contentId: Int,
    onSure: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    onDismiss: () -> Unit
) {
    // The arguments are positional, so their order matters. negId gets the cancel label and posId
    // gets the sure label, so both buttons always appear. Both colours are pinned to onSurface.
    MessageDialog(
        titleId,
        contentId,
        R.string.x_compose_cancel,
        R.string.x_compose_sure,
        MaterialTheme.colors.onSurface,
        MaterialTheme.colors.onSurface,
        onSure,
        onCancel,
        onDismiss
    )
}

/**
 * The content id is resolved to text here, and every other argument is passed through unchanged.
 * This makes it carry ValueTextDialog's rule that button clicks do not close the dialog.
 */
@Composable
fun ValueDialog(
    @StringRes titleId: Int = R.string.x_compose_operate_tip,
    @StringRes contentId: Int,
    @StringRes negId: Int? = null,
    @StringRes posId: Int? = null,
    posColor: Color = MaterialTheme.colors.onSurface,
    negColor: Color = MaterialTheme.colors.onSurface,
    onSure: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    onDismiss: () -> Unit
) {
    // The string is looked up during composition, so it follows the current configuration's
    // locale.
    val content = stringResource(id = contentId)
    ValueTextDialog(
        titleId,
        content,
        negId,
        posId,
        posColor,
        negColor,
        onSure,
        onCancel,
        onDismiss
    )
}

/**
 * The buttons call only onSure or onCancel and leave the dialog on screen. It disappears only when
 * the caller changes its own state, for example from inside those callbacks or from onDismiss.
 */
@Composable
fun ValueTextDialog(
    @StringRes titleId: Int = R.string.x_compose_operate_tip,
    content: String,
    @StringRes negId: Int? = null,
    @StringRes posId: Int? = null,
    posColor: Color = MaterialTheme.colors.onSurface,
    negColor: Color = MaterialTheme.colors.onSurface,
    onSure: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    onDismiss: () -> Unit
) {
    // This is the only place onDismiss is called: back press or an outside tap.
    AlertDialog(
        onDismissRequest = {
            onDismiss()
        },
        confirmButton = {
            if (posId != null) {
                // Buttons here do not close the dialog themselves
                TextButton(onClick = {
                    onSure?.invoke()
                }) {
                    Text(
                        text = stringResource(id = posId),
                        color = posColor
                    )
                }
            }
        },
        dismissButton = {
            if (negId != null) {
                // If onCancel is null, this button is still drawn but clicking it has no effect.
                TextButton(onClick = {
                    onCancel?.invoke()
                }) {
                    Text(
                        text = stringResource(id = negId),
                        color = negColor
                    )
                }
            }
        },
        title = {
            Text(
                text = stringResource(id = titleId),
                color = MaterialTheme.colors.onSurface
            )
        },
        text = {
            Column(
                modifier = Modifier
                    .heightIn(max = 400.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // The body sits in a Column capped at 400.dp with vertical scrolling. Text taller
                // than that scrolls inside the dialog instead of stretching it and pushing the
                // buttons away.
                Text(
                    text = content,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.80f)
                )
            }
        }
    )
}
