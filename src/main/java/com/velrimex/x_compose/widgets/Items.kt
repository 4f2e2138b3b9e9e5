/*
 * Builds the settings-list items. Most share ItemRow (icon, text column, trailing slot); the
 * stateful ones keep a local value in state remembered against the caller's initial value, show it
 * in the row and pass changes to a callback. Both public sliders go through SliderItem, which
 * tracks the value during a drag and reports it only when SimpleSlider finishes the gesture;
 * ItemChoice stores its index through a single-choice MaterialDialog.
 */
package com.velrimex.x_compose.widgets

import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.customView
import com.vanpra.composematerialdialogs.listItemsSingleChoice
import com.velrimex.x_compose.R
import com.velrimex.x_compose.theme.contentAlpha
import com.velrimex.x_compose.theme.titleAlpha

/** The row every setting item shares: icon, title (and an optional line below), trailing part. */
@Composable
internal fun ItemRow(
    @DrawableRes icon: Int,
    title: String,
    content: String? = null,
    modifier: Modifier = Modifier,
    trailing: @Composable RowScope.() -> Unit = {}
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(icon), null, Modifier.size(22.dp), tint = MaterialTheme.colors.onSurface)
        // weight(1f) gives the text column the width the icon and trailing part leave, so the
        // trailing part stays at the right edge.
        Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
            Text(title, color = MaterialTheme.colors.onSurface, fontSize = 15.sp)
            // With no content the second line is left out, so the row is one line tall.
            if (content != null) Text(
                content,
                color = MaterialTheme.colors.onSurface.copy(alpha = contentAlpha),
                fontSize = 12.sp
            )
        }
        // Runs in the Row's scope, so trailing children line up after the text column, centred
        // vertically.
        trailing()
    }
}

/** A section title above a group of items. */
@Composable
fun ItemTitle(
    @StringRes resId: Int,
    padding: PaddingValues = PaddingValues(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 10.dp)
) {
    Text(
        stringResource(resId),
        modifier = Modifier.padding(padding),
        color = MaterialTheme.colors.onBackground.copy(alpha = titleAlpha),
        fontSize = 14.sp
    )
}

/** A title with an optional explanation below it (help entries, dialog headers). */
@Composable
fun itemWidget(@StringRes title: Int, @StringRes content: Int? = null) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp)) {
        Text(stringResource(title), color = MaterialTheme.colors.onSurface, fontSize = 15.sp, fontWeight = FontWeight.W600)
        if (content != null) Text(
            stringResource(content),
            modifier = Modifier.padding(top = 5.dp),
            color = MaterialTheme.colors.onSurface.copy(alpha = contentAlpha),
            fontSize = 13.sp
        )
    }
}

/**
 * A switch item: starts from checked, flips on a tap anywhere on the row and reports the new state.
 */
@Composable
fun ItemSwitch(
    checked: Boolean,
    @DrawableRes icon: Int,
    @StringRes titleRes: Int,
    @StringRes contentRes: Int? = null,
    onCheckedChange: (Boolean) -> Unit
) {
    // Keyed on checked: a new value from the caller resets the switch; between such changes taps
    // update it locally.
    var state by remember(checked) { mutableStateOf(checked) }
    ItemRow(
        icon, stringResource(titleRes), contentRes?.let { stringResource(it) },
        Modifier.toggleable(state) {
            // Set before the callback, so the switch flips at once even if the caller does not
            // pass a new checked.
            state = it
            onCheckedChange(it)
        }
    ) {
        // With onCheckedChange null the Switch only displays; the row's toggleable takes the taps,
        // so the whole row is the touch target.
        Switch(checked = state, onCheckedChange = null)
    }
}

/** A plain text item. */
@Composable
fun ItemText(@DrawableRes icon: Int, @StringRes titleRes: Int, onClick: () -> Unit) {
    ItemRow(icon, stringResource(titleRes), modifier = Modifier.clickable(onClick = onClick))
}

/** An entry that opens something: title, a short text and an arrow on the right. */
@Composable
fun ItemEntryText(@StringRes titleRes: Int, contentText: String, @DrawableRes imageRes: Int, clickCallback: () -> Unit) {
    ItemRow(imageRes, stringResource(titleRes), modifier = Modifier.clickable(onClick = clickCallback)) {
        Text(contentText, color = MaterialTheme.colors.onSurface.copy(alpha = contentAlpha), fontSize = 13.sp)
        Icon(painterResource(R.drawable.x_compose_right_arrow), null, Modifier.size(16.dp), tint = MaterialTheme.colors.onSurface)
    }
}

/**
 * ItemEntryText with its text taken from a string resource.
 */
@Composable
fun ItemEntry(@StringRes titleRes: Int, @StringRes contentRes: Int, @DrawableRes imageRes: Int, clickCallback: () -> Unit) {
    ItemEntryText(titleRes, stringResource(contentRes), imageRes, clickCallback)
}

/**
 * One choice out of a string array: the row shows the current option; a tap opens a single-choice
 * dialog, and its sure button stores and reports the index.
 */
@Composable
fun ItemChoice(
    initNum: Int,
    @DrawableRes drawableStart: Int,
    @StringRes title: Int,
    @ArrayRes optionArray: Int,
    onChoserByIndex: (Int) -> Unit
) {
    val options = stringArrayResource(optionArray).toList()
    // Keyed on initNum like ItemSwitch's state: a new initNum resets the shown option.
    val selected = remember(initNum) { mutableStateOf(initNum) }
    val dialog = remember { MaterialDialog() }
    // The dialog is remembered once but built on every composition, with the shared buttons and a
    // header above the list.
    dialog.build(buttons = ItemWidgetLambdas.dialogButtonsLambda) {
        customView(ItemWidgetLambdas.radioItemLambda)
        listItemsSingleChoice(
            list = options,
            initialSelection = selected.value,
            onChoiceChange = RadioItemChangeHandler(selected, onChoserByIndex)
        )
    }
    ItemRow(drawableStart, stringResource(title), modifier = Modifier.clickable { dialog.show() }) {
        // getOrElse shows empty text when the index is outside the array, say 5 with three
        // options, instead of throwing.
        Text(options.getOrElse(selected.value) { "" }, color = MaterialTheme.colors.onSurface.copy(alpha = contentAlpha), fontSize = 13.sp)
        Icon(painterResource(R.drawable.x_compose_right_arrow), null, Modifier.size(16.dp), tint = MaterialTheme.colors.onSurface)
    }
}

/**
 * A whole-number setting on a slider: shows the value, reports it through onProgress where a drag
 * or tap ends (then backSlider); a long press on the row asks for typed input (goEdit).
 */
@Composable
fun ItemSlider(
    @DrawableRes drawableStart: Int,
    @StringRes title: Int,
    initValue: Int,
    min: Float = 0f,
    max: Float = 100f,
    goEdit: () -> Unit,
    backSlider: (() -> Unit)? = null,
    onProgress: (Float) -> Unit
) {
    // Whole-number display: toInt truncates, so 42.7 shows as 42, while onProgress gets the float
    // itself. No start callback is passed.
    SliderItem(drawableStart, title, initValue.toFloat(), min, max, { it.toInt().toString() }, goEdit, null) {
        onProgress(it)
        // backSlider runs after onProgress, and only when given.
        backSlider?.invoke()
    }
}

/** Like ItemSlider for a fractional value (one decimal); sliderStart/sliderEnd frame each gesture. */
@Composable
fun ItemFloatSlider(
    @DrawableRes drawableStart: Int,
    @StringRes title: Int,
    initValue: Float,
    min: Float = 0f,
    max: Float = 100f,
    goEdit: () -> Unit,
    sliderStart: () -> Unit,
    sliderEnd: () -> Unit,
    onProgress: (Float) -> Unit
) {
    // Unlike ItemSlider, the start callback is passed through, so sliderStart runs when a touch on
    // the slider begins.
    SliderItem(drawableStart, title, initValue, min, max, { "%.1f".format(it) }, goEdit, sliderStart) {
        // Truncates toward zero to one decimal: 3.46 becomes 34.6, then 34, then 3.4; -0.25
        // becomes -0.2.
        onProgress((it * 10).toInt() / 10f)
        sliderEnd()
    }
}

/**
 * Opt-in needed for combinedClickable below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SliderItem(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    initial: Float,
    min: Float,
    max: Float,
    text: (Float) -> String,
    goEdit: () -> Unit,
    onStart: (() -> Unit)?,
    onEnd: (Float) -> Unit
) {
    // Keyed on initial: follows the thumb during a drag and resets when the caller passes a new
    // initial.
    var value by remember(initial) { mutableStateOf(initial) }
    Column(Modifier.fillMaxWidth()) {
        // The empty onClick makes only the long press act, calling goEdit.
        ItemRow(icon, stringResource(title), modifier = Modifier.combinedClickable(onLongClick = goEdit) {}) {
            Text(text(value), color = MaterialTheme.colors.onSurface.copy(alpha = contentAlpha), fontSize = 13.sp)
        }
        // onValueChange only moves the local value, so the row text follows the drag; callers hear
        // of it when the gesture ends, through onEnd(value).
        SimpleSlider(
            value = value,
            onValueChange = { value = it },
            modifier = Modifier.padding(horizontal = 15.dp),
            valueRange = min..max,
            onValueChangeStarted = onStart,
            onValueChangeFinished = { onEnd(value) }
        )
    }
}
