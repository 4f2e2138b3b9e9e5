/*
 * An Android screen for editing a path drawn in a PathView. The user can nudge the path with four
 * direction buttons, preview its animation, and set start, pause and end percentages and a
 * duration with seek bars. The activity itself is the only click and seek listener, and it
 * forwards every value to the PathView. On back, the view's touch flag either exits at once or
 * opens a dialog that can return the view's state as a PathData JSON string. All lateinit views
 * are bound in onCreate before any listener is attached.
 */
package com.velrimex.anything.m_toolbar.ui.path

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.bean.PathData
import com.velrimex.anything.m_toolbar.widgets.PathView
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.toolbar.R

class PathActivity : BaseActivity(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Holds all editable state; the activity reads it back only when saving.
     */
    lateinit var pathView: PathView
    lateinit var btPreview: AppCompatButton
    lateinit var btReset: AppCompatButton
    lateinit var btTop: AppCompatButton
    lateinit var btLeft: AppCompatButton
    lateinit var btRight: AppCompatButton
    lateinit var btBottom: AppCompatButton
    lateinit var sbStart: AppCompatSeekBar
    lateinit var sbPause: AppCompatSeekBar
    lateinit var sbEnd: AppCompatSeekBar
    lateinit var tvTime: AppCompatTextView
    lateinit var sbTime: AppCompatSeekBar

    override fun onBackPressed() {
        // Flag 0 means nothing is drawn or reset cleared it: a toast is shown and setResult is
        // never called, so the caller gets the default canceled result.
        if (pathView.getTouchFlag() == 0) {
            ToastUtils.showLongToast("未成功保存！")
            super.onBackPressed()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("保存提示")
            builder.setMessage("是否保存您设置的路径？")
            builder.setPositiveButton("保存") { _, _ ->
                val duration = pathView.getDuration()
                val startPos = pathView.getStartPos()
                val endPos = pathView.getEndPos()
                val pausePos = pathView.getPausePos()
                val sumDx = pathView.getSumDx()
                val sumDy = pathView.getSumDy()
                val pointList = pathView.getPointList()
                // The argument order puts pausePos before endPos, unlike the reads above, so it
                // must match the PathData constructor.
                val pathData = PathData(duration, startPos, pausePos, endPos, sumDx, sumDy, pointList)
                // The launching intent is reused as the result, so its original extras are
                // returned along with these.
                intent.putExtra("pathData", JSON.toJSONString(pathData))
                intent.putExtra("isSvg", false)
                setResult(RESULT_OK, intent)
                super.onBackPressed()
            }
            // Cancel exits without a result; super@PathActivity skips this override so the dialog
            // does not reopen.
            builder.setNegativeButton("取消") { _, _ -> super@PathActivity.onBackPressed() }
            builder.show()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            btPreview -> {
                // preview
                pathView.startAnimation()
            }

            // Clears the offsets, the path and the touch flag so back exits without the dialog;
            // the seek bars and the duration keep their values.
            btReset -> {
                // reset
                pathView.setSumDx(0f)
                pathView.setSumDy(0f)
                pathView.getPath().reset()
                pathView.setPathAlpha(255f)
                pathView.setTouchFlag(0)
                pathView.invalidate()
            }

            // Each press moves the path by one unit; a negative y moves it up because view y grows
            // downward.
            btTop -> pathView.translatePath(0f, -1f)
            btLeft -> pathView.translatePath(-1f, 0f)
            btRight -> pathView.translatePath(1f, 0f)
            btBottom -> pathView.translatePath(0f, 1f)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain every id looked up below, or the lateinit fields fail on first
        // use.
        setContentView(R.layout.b_toolbar_activity_path)

        tvTime = findViewById(R.id.tv_time)
        pathView = findViewById(R.id.path_view)
        btPreview = findViewById(R.id.bt_preview)
        btReset = findViewById(R.id.bt_reset)
        sbTime = findViewById(R.id.sb_time)
        sbStart = findViewById(R.id.sb_start)
        sbPause = findViewById(R.id.sb_pause)
        sbEnd = findViewById(R.id.sb_end)
        btTop = findViewById(R.id.bt_top)
        btLeft = findViewById(R.id.bt_left)
        btRight = findViewById(R.id.bt_right)
        btBottom = findViewById(R.id.bt_bottom)

        btPreview.setOnClickListener(this)
        btReset.setOnClickListener(this)
        btTop.setOnClickListener(this)
        btLeft.setOnClickListener(this)
        btRight.setOnClickListener(this)
        btBottom.setOnClickListener(this)

        sbStart.setOnSeekBarChangeListener(this)
        sbPause.setOnSeekBarChangeListener(this)
        sbEnd.setOnSeekBarChangeListener(this)
        // All four bars share this listener, and onProgressChanged dispatches on the bar's id.
        sbTime.setOnSeekBarChangeListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // The start, pause and end bars are percentages of the path and move the placeholder text
        // there; the time bar's milliseconds are no position.
        if (seekBar.id != R.id.sb_time) pathView.setTextProgress(progress)
        // invalidate only schedules a redraw, so the setters below still take effect in the next
        // frame.
        pathView.invalidate()
        when (seekBar.id) {
            R.id.sb_time -> {
                // For example, progress 1500 shows 1500 with the millisecond label and sets a
                // duration of 1500L.
                tvTime.text = "动画时长：${progress.toString() + "毫秒"}"
                pathView.setDuration(progress.toLong())
            }

            R.id.sb_start -> pathView.setStartPos(progress)
            R.id.sb_pause -> pathView.setPausePos(progress)
            R.id.sb_end -> pathView.setEndPos(progress)
        }
    }

    /**
     * The tracking callbacks are left empty because only progress changes matter.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
