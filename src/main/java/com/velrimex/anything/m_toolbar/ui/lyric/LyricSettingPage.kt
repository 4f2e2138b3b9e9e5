/*
 * Builds the settings screen for the floating lyric in Compose. It has a position card at the top,
 * a tab row of text, style, background, other, animation and touch pages (plus a chameleon page
 * under some conditions), and three dialogs for reset, save and numeric input. Every composable
 * works on one LyricSetViewModel obtained through viewModel(), so calls under the same
 * ViewModelStoreOwner share the instance. Controls either call a model setter or write
 * model.config directly and then call LyricUtils.showLyric to redraw the preview. Each slider's
 * edit button stores a field index in model.editField, and showSetTextDialog maps that index back
 * to the matching setter.
 */
package com.velrimex.anything.m_toolbar.ui.lyric

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velrimex.anything.m_main.R as MainR
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.ui.path.PathActivity
import com.velrimex.anything.m_toolbar.ui.path.SvgPathActivity
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import com.velrimex.anything.m_user.ui.ActionButton
import com.velrimex.toolbar.R
import com.velrimex.x_compose.dialog.EditDialog
import com.velrimex.x_compose.dialog.MessageDialog
import com.velrimex.x_compose.widgets.ItemChoice
import com.velrimex.x_compose.widgets.ItemColor
import com.velrimex.x_compose.widgets.ItemFloatSlider
import com.velrimex.x_compose.widgets.ItemSlider
import com.velrimex.x_compose.widgets.ItemSwitch
import com.velrimex.x_compose.widgets.ItemTitle
import com.velrimex.x_compose.widgets.TitleWithIcon
import com.tencent.bugly.crashreport.CrashReport
import app.util.AppContextHolder
import app.util.ScreenUtils
import app.util.ToastUtils

/**
 * Root composable of the page. It passes its model explicitly to showSetTextDialog, while the
 * other children fetch their own through the viewModel() default, which gives the same instance
 * under the same owner.
 */
@Composable
fun showLyricSettingPage(
    model: LyricSetViewModel = viewModel(),
    onBack: () -> Unit,
) {

    Scaffold(topBar = {
        TitleWithIcon(R.string.b_toolbar_lyric_set, onBack = onBack) {
            // This button only raises showReset; the reset itself runs in the confirm callback
            // built by showResetLyricDialog.
            TextButton(onClick = { model.showReset.value = true }) {
                Text(text = stringResource(R.string.b_toolbar_reset))
            }
        }
    }) {
        // The position card and the whole tab area sit in one scrolling Column, so the page
        // scrolls as a single unit and no tab scrolls on its own.
        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {
            showTopSettings()
            showTabItems()
        }
        // Both dialogs are composed after the scrolling content. Each renders nothing unless its
        // model flag or editField is set.
        showResetLyricDialog()
        showSetTextDialog(model)
    }

}

/**
 * 保存配置与重置歌词 dialog
 */
@Composable
fun showResetLyricDialog(model: LyricSetViewModel = viewModel()) {

    // This dialog only appears when showSave is true. Cancelling calls finish on the
    // context, which assumes LocalContext is an Activity; the cast throws if it is not.
    if (model.showSave.value) {
        // The lambdas below capture this context. onSure hands it to saveLyricConfig, and onCancel
        // needs it to close the screen.
        val activity = LocalContext.current
        val onSurface = MaterialTheme.colors.onSurface

        // Positive saves through saveLyricConfig, negative closes the activity without saving, and
        // dismiss only clears showSave.
        MessageDialog(
            R.string.b_toolbar_save_config, R.string.b_toolbar_save_hint,
            R.string.b_toolbar_cancel, R.string.b_toolbar_save,
            negColor = onSurface, posColor = onSurface,
            onSure = {
                model.saveLyricConfig(activity)
            },
            onCancel = {
                (activity as Activity).finish()
            },
            onDismiss = { model.showSave.value = false }
        )
    }

    // The reset flow builds a new config, pushes it into the observable states, regenerates the
    // random preview lyrics from the new line, middle and offset values, redraws, and then
    // confirms with a toast.
    if (model.showReset.value) {

        // copy receives all 63 constructor values by position, so their order must follow the data
        // class declaration exactly. Adding, removing or reordering a property there would shift
        // the literals onto other fields, with no compile error as long as the types still match.
        // The 39 literals between component21 and component61, and the two trailing zeros, are the
        // values written on reset. updateLyricConfigStates must follow so the sliders show the
        // reset values.
        MessageDialog(
            contentId = R.string.b_toolbar_reset_content, negId = R.string.b_toolbar_cancel,
            posId = R.string.b_toolbar_sure,
            onSure = {
                // 保留前 21 项与第 61 项，其余项重置
                val old = model.config
                model.config = old.copy(
                    old.component1(), old.component2(), old.component3(), old.component4(),
                    old.component5(), old.component6(), old.component7(), old.component8(),
                    old.component9(), old.component10(), old.component11(), old.component12(),
                    old.component13(), old.component14(), old.component15(), old.component16(),
                    old.component17(), old.component18(), old.component19(), old.component20(),
                    old.component21(),
                    0, 0, 700, 50, 0, 215, 28, -16777216, -16777216,
                    0, 0, 0, 0, 0, 0, 0, 0, 10, 10,
                    0, 0, 0, 0, 0, 0, 4, -1, 0, 5, 0f,
                    0, 0, 0, 0, 0, 0, 0, 0, 0,
                    old.component61(), 0, 0
                )
                model.updateLyricConfigStates(model.config)

                LyricUtils.showRandomLyrics(
                    model.config.lyricLines,
                    model.config.lyricMiddle,
                    model.config.lyricOffset
                )
                LyricUtils.showLyric(null, null, model.config, true, false)
                ToastUtils.showShortToastRes(R.string.b_toolbar_reset)
            },
            onDismiss = { model.showReset.value = false }
        )
    }

}

/**
 * 设置歌词大小等参数
 */
@Composable
fun showSetTextDialog(model: LyricSetViewModel) {
    // Any index above zero opens the numeric edit dialog; each slider's goEdit sets a distinct
    // index, and dismiss sets it back to 0, which is the only value that hides the dialog.
    if (model.editField.value > 0) {
        // This remember lives inside the editField > 0 branch, so it leaves composition when the
        // dialog closes. Each new opening therefore starts with an empty field and not the last
        // input.
        val (textValue, onValueChange) = remember {
            mutableStateOf(TextFieldValue(""))
        }
        val onSurface = MaterialTheme.colors.onSurface
        // Description text uses onSurface at 80 % alpha, while the dialog title keeps EditDialog's
        // own styling.
        val textColor = onSurface.copy(alpha = 0.8f)
        // The number keyboard is only a hint to the input method. Pasted or typed text still has
        // to pass toInt below.
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number, imeAction = ImeAction.Done
        )

        // Confirm parses the text and dispatches on editField. dismiss writes 0 back through
        // setEditField, which removes the dialog from composition.
        EditDialog(
            title = R.string.b_toolbar_para_set,
            description = R.string.b_toolbar_input_number, descColor = textColor,
            inputHint = R.string.b_toolbar_int,
            value = textValue,
            confirmAction = {
                val text = textValue.text
                if (text.isEmpty()) {
                    // Empty input shows a toast and returns from the confirm callback only. No
                    // setter runs and editField is left unchanged.
                    ToastUtils.showShortToastRes(R.string.b_toolbar_limit_input_empty)
                    return@EditDialog
                }
                try {
                    // toInt accepts an optional sign followed by digits within Int range. "-5"
                    // reaches the setter as -5, while "12.5", "abc" or "3000000000" throw
                    // NumberFormatException and end in the invalid-number toast.
                    val number = text.toInt()
                    // Each branch number equals the index a slider passes to setEditField, for
                    // example 5 from the size slider and 31 from the offset slider. An index with
                    // no branch does nothing and shows no message. Values reach the setters
                    // without the slider's min and max, so 500 typed for a radius whose slider
                    // stops at 200 is still passed on.
                    when (model.editField.value) {
                        5 -> model.setLyricSize(number)
                        28 -> {
                            // Branch 28 has no setter. It writes both the observable state and
                            // config itself, rebuilds random lyrics from the current lines, middle
                            // and offset, and then redraws with true as the last showLyric
                            // argument.
                            model.lyricLines.value = number
                            model.config.lyricLines = number
                            LyricUtils.showRandomLyrics(
                                model.getLyricLines(),
                                model.getLyricMiddle(),
                                model.getLyricOffset()
                            )
                            LyricUtils.showLyric(null, null, model.config, true, true)
                        }

                        30 -> model.setLyricSpacing(number)
                        32 -> model.setLyricMinWidth(number)
                        10 -> model.setLyricOutline(number)
                        1 -> model.setLyricWidth(number)
                        2 -> model.setLyricHeight(number)
                        14 -> model.setEndBottomRadius(number)
                        3 -> model.setLyricTop(number)
                        4 -> model.setLyricStart(number)
                        6 -> model.setTopPadding(number)
                        7 -> model.setBottomPadding(number)
                        8 -> model.setStartPadding(number)
                        9 -> model.setEndPadding(number)
                        11 -> model.setShaderOffsetY(number)
                        12 -> model.setShaderOffsetX(number)
                        13 -> model.setShaderRadius(number)
                        15 -> model.setEndTopRadius(number)
                        16 -> model.setStartTopRadius(number)
                        17 -> model.setStartBottomRadius(number)
                        18 -> model.setBgStrokeWidth(number)
                        19 -> model.setLyricAlpha(number)
                        // setLyricShift takes a Float, but this dialog parses only integers, so
                        // typing 3 gives 3.0f. Fractional shifts come only from the float slider
                        // on the other tab.
                        20 -> model.setLyricShift(number.toFloat())
                        29 -> model.setLyricMiddle(number)
                        31 -> model.setLyricOffset(number)
                    }
                } catch (exception: Exception) {
                    // This catch also covers any exception thrown inside the setters above, which
                    // then show the same invalid-number toast.
                    ToastUtils.showShortToastRes(R.string.b_toolbar_invalid_number)
                }
            },
            onValueChange = onValueChange,
            keyboardOptions = keyboardOptions,
            dismiss = { model.setEditField(0) }
        )
    }


}


/**
 * Animation tab: an animation choice, a button that shows a different sample lyric, and an
 * explanatory text. The context is read during composition so the choice callback can build
 * Intents with it.
 */
@Composable
fun showTabAnimation(model: LyricSetViewModel = viewModel()) {
    val activity = LocalContext.current

    Column(verticalArrangement = Arrangement.Top) {

        ItemChoice(
            initNum = model.config.lyricAnimation, drawableStart = R.drawable.b_toolbar_heart,
            title = R.string.b_toolbar_lyric_animation, optionArray = R.array.b_toolbar_animation,
            onChoserByIndex = { index ->
                when (index) {
                    // Indexes 7 and 8 do not store lyricAnimation here; they only launch a path
                    // editor through resultLauncher. The ?. call skips the launch entirely when
                    // resultLauncher is null.
                    7 -> model.resultLauncher?.launch(Intent(activity, PathActivity::class.java))
                    else -> {
                        if (index == 8) {
                            // Index 8 also passes the current config.animationExtra to
                            // SvgPathActivity under the "givePath" extra key.
                            model.resultLauncher?.launch(
                                Intent(activity, SvgPathActivity::class.java)
                                    .putExtra("givePath", model.config.animationExtra)
                            )
                        } else {
                            // Every other index is stored as the animation, and the preview is
                            // redrawn at once.
                            model.config.lyricAnimation = index
                            LyricUtils.showLyric(null, null, model.config, true, false)
                        }
                    }
                }
            })

        Spacer(modifier = Modifier.height(10.dp))

        // This button only calls showTip with randomOtherLyric; it neither reads nor changes
        // config.
        ActionButton(onClick = {
            LyricUtils.showTip(LyricUtils.randomOtherLyric())
        }, id = R.string.b_toolbar_change_lyric)
        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = stringResource(R.string.b_toolbar_animation_content),
            color = MaterialTheme.colors.onBackground, fontSize = 13.sp
        )
    }

}


/**
 * Background tab. Gradient type and the three colors write config and redraw directly. The sliders
 * go through model setters and share the numeric dialog through their goEdit indexes 18, 32, 16,
 * 17, 15 and 14.
 */
@Composable
fun showTabBackground(model: LyricSetViewModel = viewModel()) {

    Column(verticalArrangement = Arrangement.Top) {

        ItemChoice(
            drawableStart = R.drawable.b_toolbar_heart,
            title = R.string.b_toolbar_bg_gradient_type,
            initNum = model.config.bgGradientType, optionArray = R.array.b_toolbar_gradient,
            onChoserByIndex = {
                model.config.bgGradientType = it
                LyricUtils.showLyric(null, null, model.config, true, false)
            })

        ItemColor(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_bg_color,
            initColor = model.config.lyricBgColor, isLand = model.config.isLand,
            onColor = {
                model.config.lyricBgColor = it
                LyricUtils.showLyric(null, null, model.config, true, false)
            })
        ItemColor(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_bg_end_color,
            initColor = model.config.lyricBgEndColor, isLand = model.config.isLand,
            onColor = {
                model.config.lyricBgEndColor = it
                LyricUtils.showLyric(null, null, model.config, true, false)
            })
        ItemColor(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_bg_stroke_color,
            initColor = model.config.bgStrokeColor, isLand = model.config.isLand,
            onColor = {
                model.config.bgStrokeColor = it
                LyricUtils.showLyric(null, null, model.config, true, false)
            })
        // No max is passed here, so the stroke width range comes from ItemSlider's default.
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_bg_stroke_width,
            initValue = model.bgStrokeWidth.value,
            goEdit = { model.setEditField(18) },
            onProgress = { model.setBgStrokeWidth(it.toInt()) }
        )
        // The max is the value getScreenDimensionOriented returns for config.isLand, so the range
        // changes with that flag. backSlider sets lyricView's text to sampleText().
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_lyric_min,
            initValue = model.lyricMinWidth.value,
            max = ScreenUtils.getScreenDimensionOriented(model.config.isLand).toFloat(),
            goEdit = { model.setEditField(32) },
            backSlider = { LyricUtils.lyricView.text = LyricUtils.sampleText() },
            onProgress = { model.setLyricMinWidth(it.toInt()) }
        )
        // This gravity choice, the position gravity and the line-count dialog branch pass true as
        // the last showLyric argument, where the other controls pass false.
        ItemChoice(
            initNum = model.config.lyricMinGravity, drawableStart = R.drawable.b_toolbar_heart,
            title = R.string.b_toolbar_lyric_gravity, optionArray = R.array.b_toolbar_lyric_gravity,
            onChoserByIndex = {
                model.config.lyricMinGravity = it
                LyricUtils.showLyric(null, null, model.config, true, true)
            })
        // All four corner-radius sliders stop at 200. The numeric dialog does not apply that
        // limit.
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_start_top_radius,
            initValue = model.startTopRadius.value,
            max = 200f,
            goEdit = { model.setEditField(16) },
            onProgress = { model.setStartTopRadius(it.toInt()) }
        )
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_start_bottom_radius,
            initValue = model.startBottomRadius.value,
            max = 200f,
            goEdit = { model.setEditField(17) },
            onProgress = { model.setStartBottomRadius(it.toInt()) }
        )

        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_end_top_radius,
            initValue = model.endTopRadius.value,
            max = 200f,
            goEdit = { model.setEditField(15) },
            onProgress = { model.setEndTopRadius(it.toInt()) }
        )
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_end_bottom_radius,
            initValue = model.endBottomRadius.value,
            max = 200f,
            goEdit = { model.setEditField(14) },
            onProgress = { model.setEndBottomRadius(it.toInt()) }
        )
    }

}


/**
 * Chameleon tab. The choice is stored in both the state and config before any check. With a
 * non-zero choice and no connected accessibility service, the screen opens system accessibility
 * settings instead of redrawing. Otherwise, including choice 0, it redraws immediately.
 */
@Composable
fun showTabChameleon(model: LyricSetViewModel = viewModel()) {

    ItemChoice(
        drawableStart = R.drawable.b_toolbar_heart,
        title = R.string.b_toolbar_chameleon_set, initNum = model.config.chameleon,
        optionArray = R.array.b_toolbar_array_chameleon,
        onChoserByIndex = { choice ->
            model.chameleon.value = choice
            model.config.chameleon = choice
            if (choice > 0 && !BarApp.accessServiceConnected) {
                try {
                    // Starting the settings activity and showing the toast share one try. A
                    // failure to start it, for example with no handler for the action, is reported
                    // through CrashReport.postCatchedException and replaced by an error toast.
                    val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    // The context comes from AppContextHolder and not from an Activity, so
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppContextHolder.context.startActivity(intent)
                    // The main module's format string receives the toolbar app name as its
                    // argument, and the result is shown as a long toast.
                    val toastText = String.format(
                        AppContextHolder.getString(MainR.string.m_main_open_notify_toast),
                        AppContextHolder.getString(R.string.b_toolbar_app_name)
                    )
                    ToastUtils.showLongToast(toastText)
                } catch (throwable: Exception) {
                    CrashReport.postCatchedException(throwable)
                    ToastUtils.showLongToast(AppContextHolder.getString(MainR.string.m_main_access_error_toast))
                }
            } else {
                LyricUtils.showLyric(null, null, model.config, true, false)
            }
        })
    Spacer(modifier = Modifier.height(10.dp))

    Text(
        text = stringResource(R.string.b_toolbar_chameleon_content),
        color = MaterialTheme.colors.onBackground,
        fontSize = 13.sp
    )


}

/**
 * Tab host. It builds the title list, shows a ScrollableTabRow, and renders the page for the
 * selected index below the row.
 */
@Composable
fun showTabItems(model: LyricSetViewModel = viewModel()) {
    // Plain remember, not rememberSaveable, so the selection survives recomposition but starts
    // again at the first tab whenever this composable is created anew.
    val selectedTabIndex: MutableState<Int> = remember {
        mutableStateOf(0)
    }
    // Titles are rebuilt on every composition. The positions of the first six must stay in step
    // with the when branches below.
    val tabTitles = mutableListOf(
        stringResource(R.string.b_toolbar_tab_text),
        stringResource(R.string.b_toolbar_tab_style),
        stringResource(R.string.b_toolbar_tab_bg),
        stringResource(R.string.b_toolbar_tab_other),
        stringResource(R.string.b_toolbar_animation),
        stringResource(R.string.b_toolbar_touch)
    )
    // The chameleon tab is added only on Android 11 (API 30) or later and only when config.type is
    // 0 or 1. It becomes index 6.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (model.config.type == 0 || model.config.type == 1) {
            tabTitles.add(stringResource(R.string.b_toolbar_chameleon))
        }
    }

    // Horizontal padding is set here, so the tab row and every tab page share the same margins.
    Column(
        Modifier
            .padding(start = 20.dp, top = 10.dp, end = 29.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // wrapContentWidth sizes the row to its tabs. An edgePadding of 0 starts the first tab at
        // the column's start padding.
        ScrollableTabRow(
            selectedTabIndex = selectedTabIndex.value,
            modifier = Modifier.wrapContentWidth(),//居中
            backgroundColor = Color.Transparent,
            edgePadding = 0.dp
        ) {
            tabTitles.forEachIndexed { index, s ->
                Tab(selected = (selectedTabIndex.value == index), onClick = {
                    selectedTabIndex.value = index
                }, text = { Text(text = s) },
                    selectedContentColor = MaterialTheme.colors.onBackground
                )
            }
        }
        Spacer(modifier = Modifier.height(20.dp))

        // Indexes 0 to 5 map to the fixed titles. Anything else falls to the chameleon page, which
        // only has a title at index 6.
        when (selectedTabIndex.value) {
            0 -> showTabText()
            1 -> showTabStyle()
            2 -> showTabBackground()
            3 -> showTabOther()
            4 -> showTabAnimation()
            5 -> showTabTouch()
            else -> showTabChameleon()
        }
    }

}

/**
 * Other tab: alpha, show type, shift, offset and middle. The sliders reach the numeric dialog with
 * indexes 19, 20, 31 and 29.
 */
@Composable
fun showTabOther(model: LyricSetViewModel = viewModel()) {

    Column(verticalArrangement = Arrangement.Top) {
        // The alpha slider runs from the default minimum up to 97.
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_lyric_alpha,
            initValue = model.lyricAlpha.value,
            max = 97F,
            goEdit = { model.setEditField(19) },
            onProgress = { model.setLyricAlpha(it.toInt()) }
        )

        // The show type is written to config and the preview is redrawn directly, without a model
        // setter.
        ItemChoice(
            drawableStart = R.drawable.b_toolbar_heart,
            title = R.string.b_toolbar_lyric_show_type, initNum = model.config.lyricShowType,
            optionArray = R.array.b_toolbar_lyric_show_type,
            onChoserByIndex = { choice ->
                model.config.lyricShowType = choice
                LyricUtils.showLyric(null, null, model.config, true, false)
            })
        // This is the only float slider on the page. It hands its Float to setLyricShift
        // unchanged, up to 15, and its sliderStart and sliderEnd callbacks do nothing.
        ItemFloatSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_lyric_shift,
            initValue = model.lyricShift.value,
            max = 15f,
            goEdit = { model.setEditField(20) },
            sliderStart = {}, sliderEnd = {},
            onProgress = {
                model.setLyricShift(it)
            }
        )
        // Offset and middle take their initial values from getLyricOffset and getLyricMiddle
        // rather than a state's value. Offset runs from -20 to 20.
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_lyric_offset,
            initValue = model.getLyricOffset(),
            min = -20F, max = 20F,
            goEdit = { model.setEditField(31) },
            onProgress = { model.setLyricOffset(it.toInt()) }
        )
        // Middle runs up to 50. The reset flow and line-count branch pass this value with lines
        // and offset to showRandomLyrics.
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_lyric_middle,
            initValue = model.getLyricMiddle(),
            max = 50f,
            goEdit = { model.setEditField(29) },
            onProgress = { model.setLyricMiddle(it.toInt()) }
        )
    }

}

/**
 * Style tab: outline color and size, then shader color, radius and X/Y offsets. The colors write
 * config directly; the sliders use indexes 10, 13, 12 and 11.
 */
@Composable
fun showTabStyle(model: LyricSetViewModel = viewModel()) {

    Column(verticalArrangement = Arrangement.Top) {
        ItemColor(
            R.drawable.b_toolbar_heart, R.string.b_toolbar_outline_color,
            initColor = model.config.lyricOutlineColor, isLand = model.config.isLand,
            onColor = {
                model.config.lyricOutlineColor = it
                LyricUtils.showLyric(null, null, model.config, true, false)
            })
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_outline_size,
            initValue = model.lyricOutline.value,
            max = 50f,
            goEdit = { model.setEditField(10) },
            onProgress = { model.setLyricOutline(it.toInt()) }
        )
        ItemColor(
            R.drawable.b_toolbar_heart, R.string.b_toolbar_shader_color,
            initColor = model.config.shaderColor, isLand = model.config.isLand,
            onColor = {
                model.config.shaderColor = it
                LyricUtils.showLyric(null, null, model.config, true, false)
            })
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_shader_size,
            initValue = model.shaderRadius.value,
            max = 80f,
            goEdit = { model.setEditField(13) },
            onProgress = { model.setShaderRadius(it.toInt()) }
        )
        // Both shader offsets are symmetric around zero, from -50 to 50, so negative values move
        // the other way.
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_shader_offset_x,
            initValue = model.shaderOffsetX.value,
            min = -50f, max = 50f,
            goEdit = { model.setEditField(12) },
            onProgress = { model.setShaderOffsetX(it.toInt()) }
        )
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_shader_offset_y,
            initValue = model.shaderOffsetY.value,
            min = -50f, max = 50f,
            goEdit = { model.setEditField(11) },
            onProgress = { model.setShaderOffsetY(it.toInt()) }
        )
    }

}

/**
 * Text tab: text gradient type, start and end colors, style, size, spacing and four paddings. The
 * colors and choices write config directly; the sliders go through setters.
 */
@Composable
fun showTabText(model: LyricSetViewModel = viewModel()) {
    Column(verticalArrangement = Arrangement.Top) {

        ItemChoice(
            drawableStart = R.drawable.b_toolbar_heart,
            title = R.string.b_toolbar_text_gradient_type, initNum = model.config.textGradientType,
            optionArray = R.array.b_toolbar_gradient,
            onChoserByIndex = {
                model.config.textGradientType = it
                LyricUtils.showLyric(null, null, model.config, true, false)
            })
        ItemColor(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_lyric_color,
            initColor = model.config.lyricColor, isLand = model.config.isLand,
            onColor = {
                model.config.lyricColor = it
                LyricUtils.showLyric(null, null, model.config, true, false)
            })
        ItemColor(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_lyric_end_color,
            initColor = model.config.lyricEndColor, isLand = model.config.isLand,
            onColor = {
                model.config.lyricEndColor = it
                LyricUtils.showLyric(null, null, model.config, true, false)
            }
        )
        ItemChoice(
            drawableStart = R.drawable.b_toolbar_heart,
            title = R.string.b_toolbar_lyric_style, initNum = model.config.lyricStyle,
            optionArray = R.array.b_toolbar_lyric_style,
            onChoserByIndex = {
                model.config.lyricStyle = it
                LyricUtils.showLyric(null, null, model.config, true, false)
            })

        // Size is the only text-tab slider with a non-zero minimum, 3, and it stops at 200. Typing
        // through the dialog with index 5 bypasses both limits.
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_lyric_size,
            initValue = model.lyricSize.value,
            min = 3f, max = 200f,
            goEdit = { model.setEditField(5) },
            onProgress = { model.setLyricSize(it.toInt()) }
        )
        // Spacing stops at 300; the four paddings below each stop at 400.
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_lyric_spacing,
            initValue = model.lyricSpacing.value,
            max = 300f,
            goEdit = { model.setEditField(30) },
            onProgress = { model.setLyricSpacing(it.toInt()) }
        )

        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_start_padding,
            initValue = model.startPadding.value,
            max = 400f,
            goEdit = { model.setEditField(8) },
            onProgress = { model.setStartPadding(it.toInt()) }
        )

        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_end_padding,
            initValue = model.endPadding.value,
            max = 400f,
            goEdit = { model.setEditField(9) },
            onProgress = { model.setEndPadding(it.toInt()) }
        )

        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_top_padding,
            initValue = model.topPadding.value,
            max = 400f,
            goEdit = { model.setEditField(6) },
            onProgress = { model.setTopPadding(it.toInt()) }
        )
        ItemSlider(
            drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_bottom_padding,
            initValue = model.bottomPadding.value,
            max = 400f,
            goEdit = { model.setEditField(7) },
            onProgress = { model.setBottomPadding(it.toInt()) }
        )
    }

}


/**
 * Touch tab. The switch keeps its Boolean in touchEnabled and stores it in config.touchEnable as 1
 * or 0 before redrawing.
 */
@Composable
fun showTabTouch(model: LyricSetViewModel = viewModel()) {
    ItemSwitch(
        checked = model.touchEnabled.value,
        icon = R.drawable.b_toolbar_heart,
        titleRes = R.string.b_toolbar_switch_touch,
        onCheckedChange = { isChecked ->
            model.touchEnabled.value = isChecked
            model.config.touchEnable = if (isChecked) 1 else 0
            LyricUtils.showLyric(null, null, model.config, true, false)
        })
    Spacer(modifier = Modifier.height(10.dp))

    // Both texts only explain the switch; neither reads nor writes the model.
    Text(
        text = stringResource(R.string.b_toolbar_touch_content),
        color = MaterialTheme.colors.onBackground,
        fontSize = 13.sp
    )

    Spacer(modifier = Modifier.height(10.dp))
    Text(
        text = stringResource(R.string.b_toolbar_touch_tip),
        color = MaterialTheme.colors.onBackground,
        fontSize = 13.sp
    )


}

/**
 * 设置歌词位置等参数
 */
@Composable
fun showTopSettings(model: LyricSetViewModel = viewModel()) {

    // Position section. A title sits above a card with width, height, top and start sliders and a
    // gravity choice. These sliders use dialog indexes 1 to 4.
    Column(verticalArrangement = Arrangement.Top) {
        ItemTitle(
            R.string.b_toolbar_position_set,
            PaddingValues(start = 20.dp, top = 5.dp, end = 20.dp, bottom = 10.dp)
        )

        // Modifier order matters here: the first padding leaves a 20dp margin outside the rounded
        // surface background, and the padding after it insets the content by 5dp vertically inside
        // the card.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface, RoundedCornerShape(5.dp))
                .padding(vertical = 5.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Width and start take their max from getScreenDimensionOriented, while height and top
            // use getScreenDimension. Both receive config.isLand, so the bounds follow the stored
            // flag.
            ItemSlider(
                drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_lyric_width,
                initValue = model.lyricWidth.value,
                max = ScreenUtils.getScreenDimensionOriented(model.config.isLand).toFloat(),
                goEdit = { model.setEditField(1) },
                onProgress = { model.setLyricWidth(it.toInt()) }
            )

            ItemSlider(
                drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_lyric_height,
                initValue = model.lyricHeight.value,
                max = ScreenUtils.getScreenDimension(model.config.isLand).toFloat(),
                goEdit = { model.setEditField(2) },
                onProgress = { model.setLyricHeight(it.toInt()) }
            )

            ItemSlider(
                drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_lyric_top,
                initValue = model.lyricTop.value,
                max = ScreenUtils.getScreenDimension(model.config.isLand).toFloat(),
                goEdit = { model.setEditField(3) },
                onProgress = { model.setLyricTop(it.toInt()) }
            )
            ItemSlider(
                drawableStart = R.drawable.b_toolbar_heart, R.string.b_toolbar_lyric_start,
                initValue = model.lyricStart.value,
                max = ScreenUtils.getScreenDimensionOriented(model.config.isLand).toFloat(),
                goEdit = { model.setEditField(4) },
                onProgress = { model.setLyricStart(it.toInt()) }
            )

            // This uses the same gravity option array as the minimum-width gravity on the
            // background tab, and it also redraws with true as the last argument.
            ItemChoice(
                drawableStart = R.drawable.b_toolbar_heart,
                title = R.string.b_toolbar_show_gravity,
                initNum = model.config.lyricGravity, optionArray = R.array.b_toolbar_lyric_gravity,
                onChoserByIndex = {
                    model.config.lyricGravity = it
                    LyricUtils.showLyric(null, null, model.config, true, true)
                })
        }
    }
}
