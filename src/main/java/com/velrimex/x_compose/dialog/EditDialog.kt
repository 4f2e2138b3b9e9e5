package com.velrimex.x_compose.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.velrimex.x_compose.R

/**
 * A dialog asking for one line of text: title, a description in descColor, the field (with
 * inputHint as its label), cancel and confirm. Confirm runs confirmAction and then closes the
 * dialog, unless the field is empty: callers check that case themselves (a toast) and the dialog
 * stays open. Cancel, back and an outside tap call dismiss.
 */
@Composable
fun EditDialog(
    @StringRes title: Int,
    @StringRes description: Int,
    descColor: Color,
    @StringRes inputHint: Int? = null,
    value: TextFieldValue,
    @StringRes confirm: Int = R.string.x_compose_sure,
    confirmAction: () -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    dismiss: () -> Unit
) {
    // confirmAction always runs before the check. The check reads value as passed in at this
    // composition, so confirmAction cannot change whether the dialog closes.
    AlertDialog(
        onDismissRequest = dismiss,
        confirmButton = {
            TextButton(onClick = {
                confirmAction()
                if (value.text.isNotEmpty()) dismiss()
            }) {
                // Both buttons set onSurface explicitly instead of taking the button's default
                // text colour.
                Text(stringResource(confirm), color = MaterialTheme.colors.onSurface)
            }
        },
        dismissButton = {
            TextButton(onClick = dismiss) {
                Text(stringResource(R.string.x_compose_cancel), color = MaterialTheme.colors.onSurface)
            }
        },
        title = { Text(stringResource(title), color = MaterialTheme.colors.onSurface) },
        text = {
            Column {
                Text(stringResource(description), color = descColor)
                // The field is controlled and shows only value. Typing has no visible effect
                // unless the caller writes onValueChange back into value.
                OutlinedTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    label = inputHint?.let { { Text(stringResource(it)) } },
                    singleLine = true,
                    keyboardOptions = keyboardOptions
                )
            }
        }
    )
}
