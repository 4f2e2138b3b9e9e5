/*
 * Builds the settings screen for the floating music record: its position, size, rotation, colours
 * and a set of player-control switches, plus the dialogs that go with them. Every composable takes
 * its MusicSetViewModel from viewModel() by default, so under one owner they share one instance
 * and one set of state. Sliders and dialogs write through the model's setters. The switch, choice
 * and colour handlers instead change model.config directly and then pass it to
 * MusicFloatUtils.refreshRecordView. The control switches skip the model's config and persist to
 * KvStore directly. The flags showReset, showSave, editField and autoPaddingWarning decide which
 * dialog is drawn.
 */
package com.velrimex.anything.m_toolbar.ui.music

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velrimex.anything.m_toolbar.utils.MusicFloatUtils
import com.velrimex.toolbar.R
import com.velrimex.x_compose.dialog.MessageDialog
import com.velrimex.x_compose.dialog.EditDialog
import com.velrimex.x_compose.widgets.ItemColor
import com.velrimex.x_compose.widgets.ItemChoice
import com.velrimex.x_compose.widgets.ItemSlider
import com.velrimex.x_compose.widgets.ItemSwitch
import com.velrimex.x_compose.widgets.ItemText
import com.velrimex.x_compose.widgets.ItemTitle
import com.velrimex.x_compose.widgets.TitleWithIcon
import app.util.KvStore
import app.util.ScreenUtils
import app.util.ToastUtils

/**
 * Top-level page. Because model defaults to viewModel(), the sections and dialogs below get the
 * same instance when they are called with their own defaults from the same owner. onBack goes
 * straight to the title bar.
 */
@Composable
fun MusicSettingPage(
    model: MusicSetViewModel = viewModel(),
    onBack: () -> Unit
) {
    // The three dialogs are composed inside content after the scrolling Column, so they are part
    // of the page on every recomposition. Each one decides from a model flag whether it draws
    // anything.
    Scaffold(
        topBar = {
            TitleWithIcon(
                strId = R.string.b_toolbar_music_set,
                onBack
            ) {
                // Only raises showReset. The actual reset runs in ResetLyricDialog's onSure.
                IconButton(onClick = { model.showReset.value = true }) {
                    Icon(Icons.Filled.Refresh, contentDescription = null)
                }
            }
        },
        content = {
            Column(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // The 10dp spacers plus the Column's 20dp spacedBy gap give 30dp above the first
                // section and below the last one.
                Spacer(Modifier.height(10.dp))
                // Call order fixes the top-to-bottom order of the sections on screen.
                PositionSet()
                SizeSet()
                RotateSet()
                ColorSet()
                OtherSet()
                Spacer(Modifier.height(10.dp))
            }
            ResetLyricDialog()
            AutoDialog()
            SetParaDialog()
        }
    )
}

/**
 * 位置设置
 */
@Composable
fun PositionSet(model: MusicSetViewModel = viewModel()) {
    Column {
        // Only this section passes explicit title padding (20dp at the sides, 5dp top, 10dp
        // bottom). The other sections use ItemTitle's own default.
        val startPadding = 20.dp
        val endPadding = 20.dp
        val topPadding = 5.dp
        val bottomPadding = 10.dp
        ItemTitle(
            resId = R.string.b_toolbar_position_set,
            padding = PaddingValues(
                start = startPadding,
                top = topPadding,
                end = endPadding,
                bottom = bottomPadding
            )
        )
        // Modifier order matters here. The horizontal padding before background leaves a 20dp
        // margin outside the rounded surface, and the vertical padding after it insets the items
        // within the surface. The same card layout repeats in every section.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(
                    MaterialTheme.colors.surface,
                    RoundedCornerShape(5.dp)
                )
                .padding(vertical = 5.dp)
        ) {
            // Informational row with an empty click handler. Its text is chosen by config.isLand.
            ItemText(
                icon = R.drawable.b_toolbar_heart,
                titleRes = if (model.config.isLand) {
                    R.string.b_toolbar_long_land_content
                } else {
                    R.string.b_toolbar_long_content
                },
                onClick = {}
            )
            // Both position sliders are composed only when config.isLand is false, so in landscape
            // only the text row appears.
            if (!model.config.isLand) {
                val value = model.recordTop.value
                // Top slider range runs up to getScreenDimension for the current orientation.
                // onProgress truncates the float with toInt, so 12.9 becomes 12.
                val maxValue = ScreenUtils.getScreenDimension(model.config.isLand)
                // goEdit sets editField to 21, which makes SetParaDialog appear so an exact value
                // can be typed instead of dragged.
                ItemSlider(
                    drawableStart = R.drawable.b_toolbar_heart,
                    title = R.string.b_toolbar_record_top,
                    initValue = value,
                    max = maxValue.toFloat(),
                    goEdit = { model.setEditField(21) },
                    onProgress = { model.setRecordTop(it.toInt()) }
                )
                val startValue = model.recordStart.value
                // Start slider uses getScreenDimensionOriented rather than getScreenDimension, so
                // its range can differ from the top slider's.
                val maxStartValue = ScreenUtils.getScreenDimensionOriented(model.config.isLand)
                ItemSlider(
                    drawableStart = R.drawable.b_toolbar_heart,
                    title = R.string.b_toolbar_record_start,
                    initValue = startValue,
                    max = maxStartValue.toFloat(),
                    goEdit = { model.setEditField(22) },
                    onProgress = { model.setRecordStart(it.toInt()) }
                )
            }
        }
    }
}

/**
 * 尺寸设置
 */
@Composable
fun SizeSet(model: MusicSetViewModel = viewModel()) {
    Column {
        ItemTitle(resId = R.string.b_toolbar_size_set)
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(
                    MaterialTheme.colors.surface,
                    RoundedCornerShape(5.dp)
                )
                .padding(vertical = 5.dp)
        ) {
            val recordSize = model.recordSize.value
            // Record size has a fixed upper bound of 200.
            ItemSlider(
                drawableStart = R.drawable.b_toolbar_heart,
                title = R.string.b_toolbar_record_size,
                initValue = recordSize,
                max = 200f,
                goEdit = { model.setEditField(23) },
                onProgress = { model.setRecordSize(it.toInt()) }
            )
            val coverSize = model.coverSize.value
            // No max is passed here or for the border slider, so both use ItemSlider's default
            // range.
            ItemSlider(
                drawableStart = R.drawable.b_toolbar_heart,
                title = R.string.b_toolbar_cover_size,
                initValue = coverSize,
                goEdit = { model.setEditField(24) },
                onProgress = { model.setCoverSize(it.toInt()) }
            )
            val borderSize = model.borderSize.value
            ItemSlider(
                drawableStart = R.drawable.b_toolbar_heart,
                title = R.string.b_toolbar_border_size,
                initValue = borderSize,
                goEdit = { model.setEditField(25) },
                onProgress = { model.setBorderSize(it.toInt()) }
            )
        }
    }
}

/**
 * 旋转设置
 */
@Composable
fun RotateSet(model: MusicSetViewModel = viewModel()) {
    Column {
        ItemTitle(resId = R.string.b_toolbar_rotate_set)
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(
                    MaterialTheme.colors.surface,
                    RoundedCornerShape(5.dp)
                )
                .padding(vertical = 5.dp)
        ) {
            // The switch reads config.autoPadding directly, not a model state value like the
            // sliders do.
            val checked = model.config.autoPadding
            ItemSwitch(
                checked = checked, icon = R.drawable.b_toolbar_heart,
                titleRes = R.string.b_toolbar_switch_auto_padding
            ) {
                with(model) {
                    // The flag is stored before branching. Turning it off only clears the flag and
                    // leaves recordStart where it is.
                    config.autoPadding = it
                    if (it) {
                        // Snap the record to the nearer screen edge
                        val screenMax = ScreenUtils.getScreenDimensionOriented(config.isLand)
                        // Example: screenMax 1080 and recordStart 400 gives 400 < 540, so start
                        // becomes 0. A recordStart of 700 goes to the else branch.
                        if (config.recordStart < screenMax / 2) {
                            setRecordStartState(0)
                            config.recordStart = 0
                        } else {
                            // r is the record's full width: size plus a border on each side. If
                            // dp2px returned 198 for size 66 and 15 for border 5, r = 198 + 30 =
                            // 228, and with screenMax 1080 the start becomes 852.
                            val r = ScreenUtils.dp2px(config.recordSize) +
                                    ScreenUtils.dp2px(config.borderSize) * 2
                            // Both the slider state and config.recordStart get the same value, so
                            // the start slider and the stored config agree.
                            setRecordStartState(screenMax - r)
                            config.recordStart = screenMax - r
                        }
                    }
                    // Runs whether the switch went on or off, so the floating view always receives
                    // the updated config.
                    MusicFloatUtils.refreshRecordView(config)
                }
            }

            val rotateSpeed = model.rotateSpeed.value
            // Rotate speed slider is capped at 50. Its exact-entry code is 27.
            ItemSlider(
                drawableStart = R.drawable.b_toolbar_heart,
                title = R.string.b_toolbar_rotate_speed,
                initValue = rotateSpeed,
                max = 50f,
                goEdit = { model.setEditField(27) },
                onProgress = { model.setRotateSpeed(it.toInt()) }
            )
            val direction = model.config.rotateDirection
            // initNum and the callback value are an index into R.array.b_toolbar_rotate, stored
            // as-is in config.rotateDirection.
            ItemChoice(
                initNum = direction,
                drawableStart = R.drawable.b_toolbar_heart,
                title = R.string.b_toolbar_rotate_direction,
                optionArray = R.array.b_toolbar_rotate
            ) {
                // Writes config directly, not through a setter, then hands the config to
                // refreshRecordView.
                model.config.rotateDirection = it
                MusicFloatUtils.refreshRecordView(model.config)
            }
        }
    }
}

/**
 * 色彩设置
 */
@Composable
fun ColorSet(model: MusicSetViewModel = viewModel()) {
    Column {
        ItemTitle(resId = R.string.b_toolbar_color_set)
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(
                    MaterialTheme.colors.surface,
                    RoundedCornerShape(5.dp)
                )
                .padding(vertical = 5.dp)
        ) {
            val alpha = model.recordAlpha.value
            // Alpha slider is capped at 97, but typed input through code 26 is not held to that
            // cap.
            ItemSlider(
                drawableStart = R.drawable.b_toolbar_heart,
                title = R.string.b_toolbar_record_alpha,
                initValue = alpha,
                max = 97f,
                goEdit = { model.setEditField(26) },
                onProgress = { model.setRecordAlpha(it.toInt()) }
            )
            val recordColor = model.config.recordColor
            // Colour pickers bypass model setters. The chosen int is written to config and the
            // config is refreshed immediately.
            ItemColor(
                drawableStart = R.drawable.b_toolbar_heart,
                title = R.string.b_toolbar_record_color,
                initColor = recordColor,
            ) {
                model.config.recordColor = it
                MusicFloatUtils.refreshRecordView(model.config)
            }
            val borderColor = model.config.borderColor
            // Border colour follows the same direct-write-then-refresh pattern as record colour.
            ItemColor(
                drawableStart = R.drawable.b_toolbar_heart,
                title = R.string.b_toolbar_border_color,
                initColor = borderColor,
            ) {
                model.config.borderColor = it
                MusicFloatUtils.refreshRecordView(model.config)
            }
        }
    }
}

/**
 * 其他设置
 */
@Composable
fun OtherSet(model: MusicSetViewModel = viewModel()) {
    Column {
        ItemTitle(resId = R.string.b_toolbar_control_set)
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(
                    MaterialTheme.colors.surface,
                    RoundedCornerShape(5.dp)
                )
                .padding(vertical = 5.dp)
        ) {
            // Each of the nine control switches follows one pattern: update the model's state,
            // persist the boolean under its own key, then swap the stored start and stop ids for
            // that player.
            ItemSwitch(
                checked = model.cloudControlSwitch.value,
                icon = R.drawable.b_toolbar_heart,
                titleRes = R.string.b_toolbar_switch_control_cloud,
                contentRes = R.string.b_toolbar_switch_control_detail_content
            ) { checked ->
                model.cloudControlSwitch.value = checked
                // The key string matches the switch's name. The two must stay in sync with
                // whatever reads these keys.
                KvStore.putBoolean("cloudControlSwitch", checked)
                // Swap through a temporary: if cloudStartId held "a" and cloudStopId held "b",
                // afterwards start holds "b" and stop holds "a". Toggling twice restores the
                // original pair.
                val cloudStartId = KvStore.getStringWithDefault("cloudStartId", "")
                KvStore.putString("cloudStartId", KvStore.getStringWithDefault("cloudStopId", ""))
                KvStore.putString("cloudStopId", cloudStartId)
            }
            // Same pattern under the dog* keys. This switch and the seven after it share one
            // description string, b_toolbar_switch_control_content.
            ItemSwitch(
                checked = model.dogControlSwitch.value,
                icon = R.drawable.b_toolbar_heart,
                titleRes = R.string.b_toolbar_switch_control_dog,
                contentRes = R.string.b_toolbar_switch_control_content
            ) { checked ->
                model.dogControlSwitch.value = checked
                KvStore.putBoolean("dogControlSwitch", checked)
                val dogStartId = KvStore.getStringWithDefault("dogStartId", "")
                KvStore.putString("dogStartId", KvStore.getStringWithDefault("dogStopId", ""))
                KvStore.putString("dogStopId", dogStartId)
            }
            // Same pattern under the moo* keys.
            ItemSwitch(
                checked = model.mooControlSwitch.value,
                icon = R.drawable.b_toolbar_heart,
                titleRes = R.string.b_toolbar_switch_control_moo,
                contentRes = R.string.b_toolbar_switch_control_content
            ) { checked ->
                model.mooControlSwitch.value = checked
                KvStore.putBoolean("mooControlSwitch", checked)
                val mooStartId = KvStore.getStringWithDefault("mooStartId", "")
                KvStore.putString("mooStartId", KvStore.getStringWithDefault("mooStopId", ""))
                KvStore.putString("mooStopId", mooStartId)
            }
            // Same pattern under the player* keys.
            ItemSwitch(
                checked = model.playerControlSwitch.value,
                icon = R.drawable.b_toolbar_heart,
                titleRes = R.string.b_toolbar_switch_control_player,
                contentRes = R.string.b_toolbar_switch_control_content
            ) { checked ->
                model.playerControlSwitch.value = checked
                KvStore.putBoolean("playerControlSwitch", checked)
                val playerStartId = KvStore.getStringWithDefault("playerStartId", "")
                KvStore.putString("playerStartId", KvStore.getStringWithDefault("playerStopId", ""))
                KvStore.putString("playerStopId", playerStartId)
            }
            // Same pattern under the aimp* keys.
            ItemSwitch(
                checked = model.aimpSwitch.value,
                icon = R.drawable.b_toolbar_heart,
                titleRes = R.string.b_toolbar_switch_control_aimp,
                contentRes = R.string.b_toolbar_switch_control_content
            ) { checked ->
                model.aimpSwitch.value = checked
                KvStore.putBoolean("aimpSwitch", checked)
                val aimpStartId = KvStore.getStringWithDefault("aimpStartId", "")
                KvStore.putString("aimpStartId", KvStore.getStringWithDefault("aimpStopId", ""))
                KvStore.putString("aimpStopId", aimpStartId)
            }
            // Same pattern under the retro* keys.
            ItemSwitch(
                checked = model.retroSwitch.value,
                icon = R.drawable.b_toolbar_heart,
                titleRes = R.string.b_toolbar_switch_control_retro,
                contentRes = R.string.b_toolbar_switch_control_content
            ) { checked ->
                model.retroSwitch.value = checked
                KvStore.putBoolean("retroSwitch", checked)
                val retroStartId = KvStore.getStringWithDefault("retroStartId", "")
                KvStore.putString("retroStartId", KvStore.getStringWithDefault("retroStopId", ""))
                KvStore.putString("retroStopId", retroStartId)
            }
            // Same pattern under the dso* keys.
            ItemSwitch(
                checked = model.dsoSwitch.value,
                icon = R.drawable.b_toolbar_heart,
                titleRes = R.string.b_toolbar_switch_control_dso,
                contentRes = R.string.b_toolbar_switch_control_content
            ) { checked ->
                model.dsoSwitch.value = checked
                KvStore.putBoolean("dsoSwitch", checked)
                val dsoStartId = KvStore.getStringWithDefault("dsoStartId", "")
                KvStore.putString("dsoStartId", KvStore.getStringWithDefault("dsoStopId", ""))
                KvStore.putString("dsoStopId", dsoStartId)
            }
            // Same pattern under the pho* keys.
            ItemSwitch(
                checked = model.phoSwitch.value,
                icon = R.drawable.b_toolbar_heart,
                titleRes = R.string.b_toolbar_switch_control_pho,
                contentRes = R.string.b_toolbar_switch_control_content
            ) { checked ->
                model.phoSwitch.value = checked
                KvStore.putBoolean("phoSwitch", checked)
                val phoStartId = KvStore.getStringWithDefault("phoStartId", "")
                KvStore.putString("phoStartId", KvStore.getStringWithDefault("phoStopId", ""))
                KvStore.putString("phoStopId", phoStartId)
            }
            // Same pattern under the oto* keys.
            ItemSwitch(
                checked = model.otoSwitch.value,
                icon = R.drawable.b_toolbar_heart,
                titleRes = R.string.b_toolbar_switch_control_oto,
                contentRes = R.string.b_toolbar_switch_control_content
            ) { checked ->
                model.otoSwitch.value = checked
                KvStore.putBoolean("otoSwitch", checked)
                val otoStartId = KvStore.getStringWithDefault("otoStartId", "")
                KvStore.putString("otoStartId", KvStore.getStringWithDefault("otoStopId", ""))
                KvStore.putString("otoStopId", otoStartId)
            }
        }
        // Extra 20dp after the last card, on top of the page's closing spacer.
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * 保存配置与重置Dialog
 */
@Composable
fun ResetLyricDialog(model: MusicSetViewModel = viewModel()) {
    // Shown when showSave is set. Sure saves the config and Cancel discards it, and dismissing
    // only hides the dialog.
    if (model.showSave.value) {
        // Context is read only while the save dialog is composed.
        val context = LocalContext.current
        // Cancel casts the context to Activity and finishes it, so this dialog requires the page
        // to be hosted directly in an Activity context.
        MessageDialog(
            titleId = R.string.b_toolbar_save_config,
            contentId = R.string.b_toolbar_save_hint,
            negId = R.string.b_toolbar_cancel,
            posId = R.string.b_toolbar_save,
            negColor = MaterialTheme.colors.onSurface,
            posColor = MaterialTheme.colors.onSurface,
            onSure = { model.saveMusicConfig(context) },
            onCancel = { (context as Activity).finish() },
            onDismiss = { model.showSave.value = false }
        )
    }
    // After either branch sets the new config, loadConfig is called with model.config, so
    // setConfig must run first or the old values would be loaded back. Then the view is refreshed
    // and a toast is shown. onSure itself never clears showReset; only onDismiss does.
    if (model.showReset.value) {
        MessageDialog(
            contentId = R.string.b_toolbar_reset_content,
            negId = R.string.b_toolbar_cancel,
            posId = R.string.b_toolbar_sure,
            onSure = {
                if (model.config.isLand) {
                    // The reset puts the record's start at half the screen width, the range of the
                    // start slider (getScreenDimensionOriented for the orientation). The two
                    // branches differ only in the orientation flag passed here.
                    val recordStart = ScreenUtils.getScreenDimensionOriented(true) / 2
                    // copy keeps every field not listed, such as isLand, and replaces the
                    // position, size, colour and rotation fields with fixed defaults.
                    model.setConfig(
                        model.config.copy(
                            autoPadding = true,
                            recordTop = 65,
                            recordStart = recordStart,
                            coverSize = 0,
                            recordSize = 66,
                            recordAlpha = 3,
                            recordColor = 0xFF000000.toInt(),
                            borderColor = 0x5AFFFFFF,
                            borderSize = 5,
                            rotateSpeed = 20,
                            rotateDirection = 0,
                        )
                    )
                } else {
                    // Portrait branch: the only difference is false passed to
                    // getScreenDimensionOriented.
                    val recordStart = ScreenUtils.getScreenDimensionOriented(false) / 2
                    model.setConfig(
                        model.config.copy(
                            autoPadding = true,
                            recordTop = 65,
                            recordStart = recordStart,
                            coverSize = 0,
                            recordSize = 66,
                            recordAlpha = 3,
                            recordColor = 0xFF000000.toInt(),
                            borderColor = 0x5AFFFFFF,
                            borderSize = 5,
                            rotateSpeed = 20,
                            rotateDirection = 0,
                        )
                    )
                }
                model.loadConfig(model.config)
                MusicFloatUtils.refreshRecordView(model.config)
                ToastUtils.showShortToastRes(R.string.b_toolbar_reset)
            },
            onDismiss = { model.showReset.value = false }
        )
    }
}

/**
 * Auto提示Dialog
 */
@Composable
fun AutoDialog(model: MusicSetViewModel = viewModel()) {
    // Only a positive button is given. Dismissing clears autoPaddingWarning, and nothing else in
    // this page resets it.
    if (model.autoPaddingWarning.value) {
        MessageDialog(
            contentId = R.string.b_toolbar_auto_content,
            posId = R.string.b_toolbar_sure,
            onDismiss = { model.autoPaddingWarning.value = false }
        )
    }
}

/**
 * 输入参数Dialog
 */
@Composable
fun SetParaDialog(model: MusicSetViewModel = viewModel()) {
    // The dialog is shown whenever editField is positive. Its value selects which field the
    // typed number is written to: 21 is record top, 22 record start, 23 record size, 24 cover
    // size, 25 border size, 26 alpha, 27 rotate speed. Setting it to 0 hides the dialog.
    if (model.editField.value > 0) {
        // remember sits inside the if, so the typed text is forgotten when the dialog leaves
        // composition, and each opening starts with an empty field.
        val (number, onNumberChange) = remember { mutableStateOf(TextFieldValue()) }
        // Dismissing sets editField to 0, which removes the dialog and its remembered text.
        EditDialog(
            title = R.string.b_toolbar_para_set,
            description = R.string.b_toolbar_input_number,
            descColor = MaterialTheme.colors.onSurface.copy(0.8f),
            inputHint = R.string.b_toolbar_int,
            value = number,
            onValueChange = onNumberChange,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            dismiss = { model.setEditField(0) },
            confirmAction = {
                val text = number.text
                if (text.isEmpty()) {
                    // Empty input only shows a toast. editField is left unchanged, so the dialog
                    // stays up.
                    ToastUtils.showShortToastRes(R.string.b_toolbar_limit_input_empty)
                } else {
                    try {
                        // toInt accepts signs, so "-5" parses. "12.5", "abc" or "3000000000"
                        // (beyond Int range) throw and reach the catch below.
                        val i = text.toInt()
                        // Codes must match the ones passed to setEditField by the slider
                        // long-press handlers. An unmatched code does nothing. Input is not
                        // clamped to the slider's max here.
                        when (model.editField.value) {
                            21 -> model.setRecordTop(i)
                            22 -> model.setRecordStart(i)
                            23 -> model.setRecordSize(i)
                            24 -> model.setCoverSize(i)
                            25 -> model.setBorderSize(i)
                            26 -> model.setRecordAlpha(i)
                            27 -> model.setRotateSpeed(i)
                        }
                    } catch (e: Exception) {
                        // Any parse failure is reported by toast and no field is written. The
                        // dialog stays open with its text.
                        ToastUtils.showShortToastRes(R.string.b_toolbar_invalid_number)
                    }
                }
            }
        )
    }
}
