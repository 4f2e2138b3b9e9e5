/*
 * Robolectric tests that drive PathActivity and SvgPathActivity the way a user would: touch events
 * or the set dialog change the path, and buttons and seek bars set its timing. saveOnBack then
 * presses back and confirms the dialog to collect the result intent. The saved pathData JSON is
 * parsed back into PathData or SvgPathData and checked field by field, with isSvg telling the two
 * apart. NATIVE graphics mode gives real Path geometry, which the bounds check reads.
 */
package com.velrimex.anything.m_toolbar.ui.path

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.RectF
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.bean.PathData
import com.velrimex.anything.m_toolbar.bean.SvgPathData
import com.velrimex.anything.m_toolbar.widgets.PathView
import com.velrimex.toolbar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** The path editors as the lyric style page starts them for animations 7 and 8. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PathEditorsTest {

    /**
     * Runs main-looper tasks due within ms of fake time; the default 0 runs only those already
     * due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Back, then "保存" in the dialog: the result the lyric style page receives. */
    private fun saveOnBack(activity: Activity): Intent {
        // Back only opens the confirm dialog; the result is set once the positive button is
        // clicked and the looper has run.
        activity.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent
    }

    @Test
    fun aDrawnStrokeMovedAndTimedIsReturnedAsPathData() {
        val activity = Robolectric.buildActivity(PathActivity::class.java).setup().get()
        val view = activity.findViewById<PathView>(R.id.path_view)
        // y is always x / 2, so the stroke runs (10,5), (60,30), (120,60); the UP repeats the last
        // MOVE position, and only three points are expected back.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 120f)
            .forEach { (action, x) -> view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, x / 2, 0)) }
        activity.findViewById<View>(R.id.bt_right).performClick()
        // One click on bt_right and one on bt_bottom are expected to come back as sumDx and sumDy
        // of 2 each.
        activity.findViewById<View>(R.id.bt_bottom).performClick()
        activity.findViewById<SeekBar>(R.id.sb_time).progress = 1500
        activity.findViewById<SeekBar>(R.id.sb_start).progress = 60
        activity.findViewById<View>(R.id.bt_preview).performClick()
        // Preview sets the touch flag to 2; after 1600 ms, past the 1500 ms duration, it is back
        // to 1.
        assertEquals(2, view.getTouchFlag())
        idle(1600)
        assertEquals(1, view.getTouchFlag())

        val result = saveOnBack(activity)
        val data = JSON.parseObject(result.getStringExtra("pathData"), PathData::class.java)
        assertEquals(1500L, data.duration)
        // startPos is the 60 set on sb_start; pausePos 20 and endPos 0 are not set here, so they
        // come from the activity's starting values.
        assertEquals(listOf(60, 20, 0), listOf(data.startPos, data.pausePos, data.endPos))
        assertEquals(listOf(2f, 2f), listOf(data.sumDx, data.sumDy))
        assertEquals(listOf(10f, 60f, 120f), data.pointList.map { it.x })
        assertEquals(false, result.getBooleanExtra("isSvg", true))
    }

    @Test
    fun aValidPathTypedInSetReplacesThePathAndIsReturnedAsSvgPathData() {
        // The first three numbers come back after saving as duration 800, startPos 40 and pausePos
        // 10.
        val given = JSON.toJSONString(SvgPathData(800, 40, 10, 0, 0f, 0f, "M 35 35 L 500 35"))
        val intent = Intent(RuntimeEnvironment.getApplication(), SvgPathActivity::class.java).putExtra("givePath", given)
        val activity = Robolectric.buildActivity(SvgPathActivity::class.java, intent).setup().get()
        assertEquals(800, activity.findViewById<SeekBar>(R.id.sb_time).progress)

        activity.findViewById<View>(R.id.bt_set).performClick()
        idle()
        // The dialog's views carry x_common ids and are found through the window's decor view; the
        // field starts out holding the given path.
        val field = activity.window.decorView.findViewById<EditText>(com.velrimex.anything.x_common.R.id.et_content)
        assertEquals("M 35 35 L 500 35", field.text.toString())
        field.setText("M 10 10 L 200 50")
        activity.window.decorView.findViewById<View>(com.velrimex.anything.x_common.R.id.tv_pos).performClick()
        idle()
        // Exact bounds of the redrawn path equal the ends of the new line, (10,10) to (200,50), so
        // the typed text replaced the old path.
        val bounds = RectF().also { activity.findViewById<PathView>(R.id.path_view).getPath().computeBounds(it, true) }
        assertEquals(RectF(10f, 10f, 200f, 50f), bounds)

        val result = saveOnBack(activity)
        val data = JSON.parseObject(result.getStringExtra("pathData"), SvgPathData::class.java)
        assertEquals("M 10 10 L 200 50", data.svgPath)
        assertEquals(800L, data.duration)
        // Timing read from givePath survives the path edit unchanged.
        assertEquals(listOf(40, 10), listOf(data.startPos, data.pausePos))
        assertEquals(true, result.getBooleanExtra("isSvg", false))
    }
}
