package com.velrimex.x_compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import android.widget.EditText
import android.view.View
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.velrimex.x_compose.widgets.ItemColor
import com.velrimex.x_compose.widgets.ItemChoice
import com.velrimex.x_compose.theme.AppTheme
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.graphics.Color
import com.velrimex.x_compose.banner.BannerPager
import com.velrimex.x_compose.bean.BaseBannerBean
import com.velrimex.x_compose.dialog.EditDialog
import com.velrimex.x_compose.dialog.MessageDialog
import com.velrimex.x_compose.widgets.ItemSlider
import com.velrimex.x_compose.widgets.ItemSwitch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XComposeKitTest {

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val icon = R.drawable.x_compose_back

    @Test
    fun itemSwitchReportsTheNewState() {
        val reported = mutableListOf<Boolean>()
        rule.setContent { AppTheme { ItemSwitch(checked = false, icon = icon, titleRes = R.string.x_compose_radio) { reported += it } } }
        val row = rule.onNodeWithText("单选")
        row.assertIsOff().performClick()
        row.assertIsOn().performClick()
        assertEquals(listOf(true, false), reported)
    }

    @Test
    fun itemSliderReportsTheValueWhereTheDragEnds() {
        val reported = mutableListOf<Float>()
        rule.setContent {
            ItemSlider(icon, R.string.x_compose_color, intTextPair = 10, max = 100f, goEdit = {}, onProgress = { reported += it })
        }
        rule.onNodeWithText("10").assertExists()
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
            .performTouchInput { swipe(percentOffset(0.2f, 0.5f), percentOffset(0.75f, 0.5f)) }
        rule.waitForIdle()
        assertEquals(1, reported.size)
        assertEquals(75f, reported[0], 2f)
        rule.onNodeWithText(reported[0].toInt().toString()).assertExists()
    }

    @Test
    fun itemChoiceReportsThePickedIndexOnSure() {
        val reported = mutableListOf<Int>()
        rule.setContent {
            ItemChoice(initNum = 0, drawableStart = icon, title = R.string.x_compose_radio,
                animation = android.R.array.emailAddressTypes, onChoserByIndex = { reported += it })
        }
        rule.onNodeWithText("单选").performClick()
        rule.onNodeWithText("Work").performClick()
        assertEquals(emptyList<Int>(), reported)
        rule.onNodeWithText("确定").performClick()
        assertEquals(listOf(1), reported)
        rule.onNodeWithText("Work").assertExists()
        rule.onNodeWithText("Home").assertDoesNotExist()
    }

    @Test
    fun messageDialogButtonsCallTheirHandlerThenDismiss() {
        val events = mutableListOf<String>()
        var shown by mutableStateOf(true)
        rule.setContent {
            if (shown) MessageDialog(
                contentId = R.string.x_compose_slide_color,
                negId = R.string.x_compose_cancel, posId = R.string.x_compose_sure,
                onSure = { events += "sure" }, onCancel = { events += "cancel" },
                onDismiss = { events += "dismiss"; shown = false }
            )
        }
        rule.onNodeWithText("确定").performClick()
        rule.onNodeWithText("操作提示").assertDoesNotExist()
        shown = true
        rule.onNodeWithText("取消").performClick()
        assertEquals(listOf("sure", "dismiss", "cancel", "dismiss"), events)
    }

    @Test
    fun editDialogGivesBackTheTextAndKeepsOpenWhenEmpty() {
        val events = mutableListOf<String>()
        var shown by mutableStateOf(true)
        var value by mutableStateOf(TextFieldValue())
        rule.setContent {
            if (shown) EditDialog(
                title = R.string.x_compose_define, description = R.string.x_compose_slide_color,
                descColor = Color.Gray, inputHint = R.string.x_compose_color, value = value,
                confirmAction = {
                    if (value.text.isEmpty()) { events += "empty"; return@EditDialog }
                    events += value.text
                },
                onValueChange = { value = it },
                dismiss = { events += "dismiss"; shown = false }
            )
        }
        rule.onNodeWithText("确定").performClick()
        rule.onNodeWithText("自定义").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("歌词")
        rule.onNodeWithText("确定").performClick()
        rule.onNodeWithText("自定义").assertDoesNotExist()
        assertEquals(listOf("empty", "歌词", "dismiss"), events)
    }

    @Test
    fun itemColorRefusesAnInvalidColourTextAndAcceptsAARRGGBB() {
        val reported = mutableListOf<Int>()
        rule.setContent { ItemColor(icon, R.string.x_compose_radio, initColor = 0xFF000000.toInt(), onColor = { reported += it }) }
        fun define(text: String) {
            rule.onNodeWithText("自定义").performClick()
            val decor = rule.activity.window.decorView
            decor.findViewById<EditText>(com.velrimex.anything.x_common.R.id.et_content).setText(text)
            decor.findViewById<View>(com.velrimex.anything.x_common.R.id.tv_pos).performClick()
            ShadowLooper.idleMainLooper()
        }
        rule.onNodeWithText("单选").performClick()
        define("红色")
        assertEquals("颜色格式错误，请输入#AARRGGBB", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Int>(), reported)
        rule.onNodeWithText("点击选择颜色").assertExists()
        define("#80FF0000")
        assertEquals(listOf(0x80FF0000.toInt()), reported)
        rule.onNodeWithText("点击选择颜色").assertDoesNotExist()
    }

    private class Banner(override val data: Any?) : BaseBannerBean()

    @Test
    fun bannerPagerShowsItsItemsAndReportsTheTappedOne() {
        val items = listOf(Banner(R.drawable.x_compose_back), Banner(R.drawable.x_compose_right_arrow))
        val tapped = mutableListOf<Banner>()
        rule.setContent { BannerPager(items = items, onItemClick = { tapped += it }) }
        val card = rule.onAllNodes(hasClickAction())
        card.assertCountEquals(1)
        card[0].performClick()
        card[0].performTouchInput { swipeLeft() }
        rule.waitForIdle()
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        assertEquals(items, tapped)
    }
}
