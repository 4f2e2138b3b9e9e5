/*
 * Drives two Compose widgets inside a ComponentActivity under Robolectric. The ItemChoice test
 * opens the list by its 单选 text, picks Work, and expects the index callback only after the 确定 tap.
 * The BannerPager test taps the visible card, swipes to the next page and taps again, and expects
 * both items to be reported in order.
 */
package com.velrimex.x_compose

import androidx.compose.ui.test.hasClickAction
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.velrimex.x_compose.widgets.ItemChoice
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onFirst
import com.velrimex.x_compose.banner.BannerPager
import com.velrimex.x_compose.bean.BaseBannerBean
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
    fun itemChoiceReportsThePickedIndexOnSure() {
        val reported = mutableListOf<Int>()
        rule.setContent {
            // optionArray is the platform's emailAddressTypes array (Home, Work, Other, Custom),
            // so Work is index 1, the value the test expects.
            ItemChoice(initNum = 0, drawableStart = icon, title = R.string.x_compose_radio,
                optionArray = android.R.array.emailAddressTypes, onChoserByIndex = { reported += it })
        }
        rule.onNodeWithText("单选").performClick()
        rule.onNodeWithText("Work").performClick()
        assertEquals(emptyList<Int>(), reported)
        rule.onNodeWithText("确定").performClick()
        assertEquals(listOf(1), reported)
        // After confirming, the Home option must be gone, which shows the list has closed, while
        // Work must still be shown.
        rule.onNodeWithText("Work").assertExists()
        rule.onNodeWithText("Home").assertDoesNotExist()
    }

    private class Banner(override val data: Any?) : BaseBannerBean()

    @Test
    fun bannerPagerShowsItsItemsAndReportsTheTappedOne() {
        val items = listOf(Banner(R.drawable.x_compose_back), Banner(R.drawable.x_compose_right_arrow))
        val tapped = mutableListOf<Banner>()
        rule.setContent { BannerPager(items = items, onItemClick = { tapped += it }) }
        val card = rule.onAllNodes(hasClickAction())
        /**
         * Exactly one clickable node means only the current page's card takes taps, so card[0] is
         * the first item.
         */
        card.assertCountEquals(1)
        card[0].performClick()
        card[0].performTouchInput { swipeLeft() }
        rule.waitForIdle()
        /**
         * The query runs again after waitForIdle because the swipe has moved the pager. The one
         * clickable card now gives the second item, so tapped ends equal to items, in order.
         */
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        assertEquals(items, tapped)
    }
}
