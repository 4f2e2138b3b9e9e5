/*
 * Runs VipActivity with a JSON VipUiBean extra against the rule's server. The tests check the
 * price query, the position of the header card, plan selection, and the pay URL that the open
 * button builds. start leaves out the extra when appCode is null, and in that case only creates
 * the activity. started keeps every controller so destroy tears them all down after each test.
 * openNow scrolls to the open button, clicks it and returns the intent the application started.
 */
package com.velrimex.anything.m_user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_user.bean.VipUiBean
import com.velrimex.anything.m_user.vip.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.StandInServerRule
import server.waitFor

/** VipActivity started as MainViewModel.openVip starts it (extra "vipUi"), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VipActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val started = ArrayList<ActivityController<out Activity>>()

    /** Destroyed, so that no Compose work is left pending for the next test class. */
    @After
    fun destroy() {
        started.forEach { it.destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun start(appCode: String?): VipActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VipActivity::class.java)
        appCode?.let {
            intent.putExtra("vipUi", JSON.toJSONString(VipUiBean(it, R.string.m_user_vip_month, R.drawable.m_user_vip,
                R.string.m_user_vip_year, R.drawable.m_user_vip, R.string.m_user_vip_max, R.drawable.m_user_vip)))
        }
        // Without the extra the activity finishes in onCreate, before it is ever shown.
        val controller = Robolectric.buildActivity(VipActivity::class.java, intent).also { started += it }
        // setup drives the activity through create, start, resume and visible.
        return (if (appCode == null) controller.create() else controller.setup()).get()
    }

    private fun openNow(): Intent {
        compose.onNodeWithText("立即开通").performScrollTo().performClick()
        // Takes the intent from the application's started-activity queue, or null if the click
        // started none.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun pricesFromTheServerAndOpenNowOpensTheSelectedPlansUrl() {
        // In the app another Compose screen always comes first.
        Robolectric.buildActivity(ComponentActivity::class.java).also { started += it }.setup().get().setContent { Text("主页") }
        // Waiting for idle lets the first screen compose before VipActivity starts.
        compose.waitForIdle()
        start("toolbar")
        // Prices arrive from pay/info asynchronously; 68.0 appearing means the answer has been
        // rendered.
        waitFor(compose) { compose.onAllNodesWithText("68.0").fetchSemanticsNodes().isNotEmpty() }
        // The gold card stays in the lower half of the 160dp dark header, under the 50dp top bar.
        val card = compose.onNodeWithText("VIP会员").getUnclippedBoundsInRoot()
        // The dark header spans 50 dp to 210 dp from the root, so its lower half is 130 dp to 210
        // dp, and the card's bounds must fall inside it.
        assertTrue(card.top > 130.dp && card.bottom < 210.dp)
        compose.onNodeWithText("6.0").assertExists()
        compose.onNodeWithText("每天不到一毛钱").assertExists()
        // The rights from VipUiBean and the three plans.
        assertEquals(2, compose.onAllNodesWithText("年度会员").fetchSemanticsNodes().size)

        // Before any plan is tapped the max plan is selected, so the first URL carries plan=max
        // along with the app code.
        val max = openNow()
        assertEquals(Intent.ACTION_VIEW, max.action)
        assertEquals(standIn.server.baseUrl + "pay?appCode=toolbar&plan=max", max.dataString)
        // Tapping the 28.0 price selects the year plan, so the second URL carries plan=year.
        compose.onNodeWithText("28.0").performScrollTo().performClick()
        assertEquals(standIn.server.baseUrl + "pay?appCode=toolbar&plan=year", openNow().dataString)
        // single also checks that pay/info was queried only once for both opens, with the app code
        // sent as code.
        assertEquals("toolbar", standIn.server.received.single { it.path == "pay/info" }.params["code"])
    }

    @Test
    fun aFailedQueryOrAMissingExtraShowsItsToastAndFinishes() {
        // An app code the server does not know makes the price query fail, which shows a toast and
        // finishes the activity.
        val unknownApp = start("nope")
        waitFor(compose) { unknownApp.isFinishing }
        assertEquals("查询价格失败", ShadowToast.getTextOfLatestToast())

        // Without the extra, the activity finishes during create with the unknown-error toast.
        assertTrue(start(null).isFinishing)
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast())
    }
}
