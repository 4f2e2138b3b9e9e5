/*
 * Lets the user edit an SVG path string, shift it in one-unit steps, tune its animation timing
 * with seek bars, and hand the result back to the caller as JSON. onCreate parses a default path,
 * optionally replaces it and its saved settings from a "givePath" extra, pushes those values into
 * PathView and the seek bars, and auto-plays the animation. onClick and onProgressChanged then
 * change the view directly. onBackPressed reads the view's current state back through its getters
 * and returns it with svgPath. svgPath is shared state that is replaced only by incoming data or
 * by popup text that PathParser accepted.
 */
package com.velrimex.anything.m_toolbar.ui.path

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.PathParser
import androidx.lifecycle.lifecycleScope
import app.logging.ErrorToast
import app.util.AppContextHolder
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.lxj.xpopup.XPopup
import com.velrimex.anything.m_toolbar.bean.SvgPathData
import com.velrimex.anything.m_toolbar.widgets.PathView
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.anything.x_common.popup.EditPopup
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import callback.TextSink

/**
 * svg路径编辑与动画预览
 * */
class SvgPathActivity : BaseActivity(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * This text is what gets saved on exit. The default draws a horizontal line from (35,35) to
     * (1000,35).
     */
    private var svgPath = "M 35 35 L 1000 35" //默认路径
    /**
     * Parsed from svgPath in onCreate. It stays null only if even the default parse threw, and in
     * that case setPath is skipped.
     */
    private var path: Path? = null
    /**
     * Set only when the caller passed "givePath". Its presence decides whether offsets and timing
     * are restored in onCreate.
     */
    private var pathData: SvgPathData? = null

    private lateinit var pathView: PathView
    private lateinit var btPreview: AppCompatButton
    private lateinit var btWeb: AppCompatButton
    private lateinit var btSet: AppCompatButton
    private lateinit var btTop: AppCompatButton
    private lateinit var btLeft: AppCompatButton
    private lateinit var btRight: AppCompatButton
    private lateinit var btBottom: AppCompatButton
    private lateinit var sbStart: AppCompatSeekBar
    private lateinit var sbPause: AppCompatSeekBar
    private lateinit var sbEnd: AppCompatSeekBar
    private lateinit var tvTime: AppCompatTextView
    private lateinit var sbTime: AppCompatSeekBar

    /**
     * 触摸标记不为0时，弹窗询问是否保存路径数据
     * */
    override fun onBackPressed() {
        // onCreate sets the flag to 10, so this early exit without a result runs only if the flag
        // has since become 0.
        if (pathView.getTouchFlag() == 0) {
            ToastUtils.showLongToast("未成功保存！")
            super.onBackPressed()
            return
        }
        AlertDialog.Builder(this).apply {
            this.setTitle("保存提示")
            this.setMessage("是否保存您设置的路径？")
            this.setPositiveButton("保存", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // svgPath is only ever assigned non-empty text, so this mainly guards the save
                    // against an empty string.
                    if (svgPath.isEmpty()) {
                        ToastUtils.showShortToastRes(R.string.b_toolbar_svg_invalid)
                    } else {
                        // Every value except svgPath is read back from the view, so nudges and
                        // seek bar changes made in this session are included.
                        val data = SvgPathData(
                            pathView.getDuration(),
                            pathView.getStartPos(),
                            pathView.getPausePos(),
                            pathView.getEndPos(),
                            pathView.getSumDx(),
                            pathView.getSumDy(),
                            svgPath
                        )
                        // The launching intent is reused as the result, so its original extras,
                        // such as "givePath", travel back alongside the new ones.
                        intent.apply {
                            putExtra("pathData", JSON.toJSONString(data))
                            putExtra("isSvg", true)
                        }
                        setResult(Activity.RESULT_OK, intent)
                        // A qualified super is needed because inside the anonymous listener a
                        // plain super would not refer to the activity; the result is set before
                        // finishing.
                        super@SvgPathActivity.onBackPressed()
                    }
                }
            })
            this.setNegativeButton("取消", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // Leaves without calling setResult, so the caller gets the default canceled
                    // result and no "pathData".
                    super@SvgPathActivity.onBackPressed()
                }
            })
            this.show()
        }
    }

    /**
     * Dispatches by identity against the stored buttons; all seven buttons register this same
     * listener.
     */
    override fun onClick(v: View?) {
        if (v == btPreview) {
            pathView.startAnimation()
        } else if (v == btWeb) {
            try {
                val url = "https://codepen.io/sample-author/pen/svg-path-demo"
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShortToastRes(com.velrimex.anything.x_common.R.string.x_common_toast_url_failed)
                } else {
                    // Starting an activity from the application context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    AppContextHolder.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            } catch (e: java.lang.Exception) {
                // Any failure, such as no app being able to handle the link, is reported as a
                // toast instead of crashing.
                ErrorToast.showException(com.velrimex.anything.x_common.R.string.x_common_toast_url_jump_failed, StringBuilder(), " error: ", e)
            }
        } else if (v == btSet) {
            PopupUtils.show(
                "svgDialog", XPopup.Builder(this)
                    .enableDrag(true)
                    .hasShadowBg(false)
                    .hasNavigationBar(true)
                    .asCustom(
                        EditPopup(
                            this,
                            title = "SVG设置",
                            content = svgPath,
                            hint = "SVG路径",
                            pos = "确定",
                            callback = object : TextSink {
                                override fun accept(searchText: CharSequence?) {
                                    // Empty input is rejected and the current path and svgPath
                                    // stay unchanged.
                                    if (searchText.isNullOrEmpty()) {
                                        ToastUtils.showShortToastRes(R.string.b_toolbar_limit_input_empty)
                                        return
                                    }
                                    try {
                                        // PathParser throws on malformed data. Both that case and
                                        // a null result show the same toast and leave svgPath
                                        // untouched.
                                        val newPath = PathParser.createPathFromPathData(searchText.toString())
                                        if (newPath == null) {
                                            ToastUtils.showLongToast(getString(R.string.b_toolbar_invalid_path))
                                        } else {
                                            svgPath = searchText.toString()
                                            // The new path is passed zero offsets, whereas
                                            // onCreate passes the view's stored sums.
                                            pathView.setPath(newPath, 0f, 0f)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ToastUtils.showLongToast(getString(R.string.b_toolbar_invalid_path))
                                    }
                                }
                            }
                        )
                    )
            )
        } else if (v == btTop) {
            // Each tap shifts by one unit; negative y is upward in Android view coordinates.
            pathView.translatePath(0f, -1f)
        } else if (v == btLeft) {
            pathView.translatePath(-1f, 0f)
        } else if (v == btRight) {
            pathView.translatePath(1f, 0f)
        } else if (v == btBottom) {
            pathView.translatePath(0f, 1f)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b_toolbar_activity_svg_path)

        try {
            // The default is parsed first, so a usable path exists even when no extra is given or
            // its JSON fails to parse.
            path = PathParser.createPathFromPathData(svgPath)
            val data = intent?.getStringExtra("givePath")
            if (!data.isNullOrEmpty()) {
                // fastjson maps the caller's JSON string onto SvgPathData; a malformed string
                // throws and is caught below.
                val svgPathData = JSON.parseObject(data, SvgPathData::class.java)
                pathData = svgPathData
                if (pathData != null && !pathData?.svgPath.isNullOrEmpty()) {
                    svgPath = pathData!!.svgPath!!
                    path = PathParser.createPathFromPathData(svgPath)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        tvTime = findViewById(R.id.tv_time)
        pathView = findViewById(R.id.path_view)
        btSet = findViewById(R.id.bt_set)
        btPreview = findViewById(R.id.bt_preview)
        btWeb = findViewById(R.id.bt_web)
        sbTime = findViewById(R.id.sb_time)
        sbStart = findViewById(R.id.sb_start)
        sbPause = findViewById(R.id.sb_pause)
        sbEnd = findViewById(R.id.sb_end)
        btTop = findViewById(R.id.bt_top)
        btLeft = findViewById(R.id.bt_left)
        btRight = findViewById(R.id.bt_right)
        btBottom = findViewById(R.id.bt_bottom)

        // This non-zero flag is what makes onBackPressed show the save dialog.
        pathView.setTouchFlag(10)
        if (path != null) {
            if (pathData != null) {
                pathView.setSumDx(pathData!!.sumDx)
                pathView.setSumDy(pathData!!.sumDy)
                pathView.setStartPos(pathData!!.startPos)
                sbStart.progress = pathData!!.startPos
                pathView.setEndPos(pathData!!.endPos)
                sbEnd.progress = pathData!!.endPos
                pathView.setPausePos(pathData!!.pausePos)
                sbPause.progress = pathData!!.pausePos
                pathView.setDuration(pathData!!.duration)
                // The Long duration is narrowed to Int for the seek bar.
                sbTime.progress = pathData!!.duration.toInt()
            }
            // Without saved data, the getters return the view's own current offsets.
            pathView.setPath(path!!, pathView.getSumDx(), pathView.getSumDy())
        }

        // 稍作延迟后自动播放一次路径动画
        lifecycleScope.launch {
            // lifecycleScope cancels this coroutine if the activity is destroyed within the 500 ms
            // delay.
            delay(500L)
            pathView.startAnimation()
        }
        btWeb.setOnClickListener(this)
        btPreview.setOnClickListener(this)
        btSet.setOnClickListener(this)
        btTop.setOnClickListener(this)
        btLeft.setOnClickListener(this)
        btRight.setOnClickListener(this)
        btBottom.setOnClickListener(this)

        sbStart.setOnSeekBarChangeListener(this)
        sbPause.setOnSeekBarChangeListener(this)
        sbEnd.setOnSeekBarChangeListener(this)
        sbTime.setOnSeekBarChangeListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // The position bars (percentages) move the view's placeholder text, not the time bar (ms);
        // then the matching setting is applied by id.
        if (seekBar.id != R.id.sb_time) pathView.setTextProgress(progress)
        // invalidate only schedules a redraw, so the setters in the when below still take effect
        // in that frame.
        pathView.invalidate()
        when (seekBar.id) {
            R.id.sb_time -> {
                // For example, progress 1500 shows "动画时长：1500毫秒" and sets a duration of 1500L.
                tvTime.text = "动画时长：" + progress + "毫秒"
                pathView.setDuration(progress.toLong())
            }
            R.id.sb_start -> {
                pathView.setStartPos(progress)
            }
            R.id.sb_pause -> {
                pathView.setPausePos(progress)
            }
            R.id.sb_end -> {
                pathView.setEndPos(progress)
            }
            else -> {
            }
        }
    }

    /**
     * No-op because the interface requires it; all handling happens in onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * Also a required no-op; values are applied while dragging rather than on release.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
