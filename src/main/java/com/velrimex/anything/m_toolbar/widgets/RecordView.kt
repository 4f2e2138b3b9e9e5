/*
 * Draws a floating record disc in a window overlay and turns touch gestures on it into player
 * actions and window moves. applyConfig sets the pixel sizes, colours and an endless rotation
 * animator, and onDraw returns early until a config is present. onTouchEvent moves the window
 * through MusicFloatUtils.updateLayout and tracks the gesture in touchState. A tap plays or
 * pauses, swipes fire actions, and a long press lets the disc be moved and its spot saved.
 * snapToRecordPosition animates back to the spot held in the config. layoutParams must be
 * WindowManager.LayoutParams, or the casts throw.
 */
package com.velrimex.anything.m_toolbar.widgets

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator

import app.media.ActionRegistry
import app.util.AppContextHolder
import app.util.ScreenUtils

import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.utils.MusicFloatUtils
import com.velrimex.anything.m_toolbar.utils.SearchUtils

import kotlin.math.abs

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import anim.LayoutParamsUpdateListener

class RecordView constructor(
    context: Context = AppContextHolder.context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Read by onDraw, snapToRecordPosition and the release handler; assigning it directly skips
     * the size and rotation updates that applyConfig makes.
     */
    var config: MusicConfig? = null
    /**
     * The setter invalidates so a new or cleared cover is redrawn at once.
     */
    var coverBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Both sizes are pixels converted from the config's dp values by applyConfig; they stay 0
     * until then.
     */
    private var recordSize = 0
    private var borderSize = 0
    var rotateAnimator: ObjectAnimator? = null
        private set

    // 0: idle, 1: gesture handled, 2: dragging, 5: moving after a long press
    private var touchState = 0
    /**
     * Starting values that a config is unlikely to hold, so the first applyConfig builds or clears
     * the rotation animator.
     */
    private var rotateDirection = 2
    private var rotateSpeed = -1
    /**
     * While true, a left swipe does not remove the view.
     */
    var preview = false
    /**
     * Set just before a left swipe removes the view.
     */
    var handRemove = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()
    /**
     * The down coordinates anchor the tap, long-press and swipe thresholds, while the last
     * coordinates give the per-event drag delta.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var downTime = 0L


    /**
     * Counts as a tap only when release comes under 150 ms after down and within 5 dp on each axis
     * of the down point. For example, at density 2.75 the limit is (13.75 + 0.5) truncated to 14
     * px. Exceptions thrown by the action are swallowed.
     */
    fun handleTap(event: MotionEvent) {
        if (System.currentTimeMillis() - downTime < 150 && abs(event.rawX - downRawX) < (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt() && abs(
                event.rawY - downRawY
            ) < (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        ) {
            try {
                ActionRegistry.playPauseAction?.invoke()
            } catch (e: Exception) {
            }
        }
    }


    fun snapToRecordPosition() {
        // State 1 makes later moves of the same gesture neither drag the window nor test swipes.
        touchState = 1
        val params = layoutParams as WindowManager.LayoutParams
        val targetX = config?.recordStart ?: 0
        val targetY = config?.recordTop ?: 0
        // The animator runs from 1 to 0, so the window starts at target + delta, which is its
        // current spot, and ends at the target. Example: x 500 and recordStart 0 give dx 500, so x
        // goes from 500 to 0 over 300 ms.
        val dx = params.x - targetX
        val dy = params.y - targetY
        val anim = ValueAnimator.ofFloat(1f, 0f).apply {
            interpolator = AccelerateInterpolator()
            duration = 300L
            addUpdateListener(
                MoveAnimationListener(
                    params, targetX, dx, targetY, dy
                )
            )
        }
        anim.start()
    }


    fun applyConfig(config: MusicConfig) {
        this.config = config
        // The rotation animator is rebuilt when the direction or the speed changes.
        if (this.rotateDirection != config.rotateDirection || this.rotateSpeed != config.rotateSpeed) {
            this.rotateDirection = config.rotateDirection
            this.rotateSpeed = config.rotateSpeed
            // Direction 0 spins from 0 to 360 degrees and 1 spins from 360 to 0. Any other value
            // cancels the animator, which leaves the rotation at its current angle.
            if (config?.rotateDirection == 0) {
                rotateAnimator?.cancel()
                rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
                    interpolator = LinearInterpolator()
                    repeatCount = ObjectAnimator.INFINITE
                    // One turn takes (51 - speed) seconds: speed 50 gives 1 s and speed 1 gives 50
                    // s.
                    duration = ((51f - (this@RecordView.config?.rotateSpeed ?: 0)) * 1000).toLong()
                    repeatMode = ValueAnimator.RESTART
                }.also { it.start() }
            } else if (config?.rotateDirection == 1) {
                rotateAnimator?.cancel()
                rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 360f, 0f).apply {
                    interpolator = LinearInterpolator()
                    repeatCount = ObjectAnimator.INFINITE
                    duration = ((51f - (this@RecordView.config?.rotateSpeed ?: 0)) * 1000).toLong()
                    repeatMode = ValueAnimator.RESTART
                }.also { it.start() }
            } else {
                rotateAnimator?.cancel()
                rotateAnimator = null
            }
        }
        // The dp value is rounded to the nearest pixel by adding 0.5 before truncating.
        recordSize =
            (config.recordSize * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        borderSize =
            (config.borderSize * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        invalidate()
    }

    /**
     * The disc fills a square of side recordSize + 2 * borderSize. Example: recordSize 200,
     * borderSize 10 and coverSize 60 give a border disc of radius 110, a record disc of radius 100
     * and a 120 px cover placed 50 px in from each edge.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val config = config ?: return
        // Clears what the canvas held before, since the overlay window must stay transparent
        // around the disc.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val centerX = recordSize / 2f + borderSize
        val centerY = centerX
        val coverRatio = config.coverSize / 100f
        paint.color = config.borderColor
        canvas.drawCircle(centerX, centerY, centerX, paint)
        // At a cover ratio of 1 or more the cover hides the record disc entirely, so it is not
        // drawn.
        if (coverRatio < 1) {
            paint.color = config.recordColor
            canvas.drawCircle(centerX, centerY, recordSize / 2f, paint)
        }

        val bitmap = coverBitmap
        // A missing or recycled bitmap is replaced by a white circle of the cover's size.
        if (bitmap == null || bitmap.isRecycled) {
            paint.color = Color.WHITE
            canvas.drawCircle(centerX, centerY, recordSize / 2f * coverRatio, paint)
            return
        }

        val coverDiameter = recordSize * coverRatio
        // The scale comes from the width only, so a non-square bitmap keeps its aspect ratio and
        // its height can differ from the cover diameter.
        var scale = coverDiameter / (coverBitmap?.width ?: 1)

        matrix.reset()
        matrix.postScale(scale, scale)
        matrix.postTranslate(
            borderSize + (recordSize - recordSize * coverRatio) / 2f,
            borderSize + (recordSize - recordSize * coverRatio) / 2f
        )

        canvas.drawBitmap(coverBitmap ?: return, matrix, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                lastRawX = downRawX
                lastRawY = downRawY
                touchState = 0
                downTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_MOVE -> {
                // The window follows the finger by the raw delta since the previous event, in
                // states 0, 2 and 5.
                if (touchState != 1) {
                    val params = layoutParams as WindowManager.LayoutParams
                    params.x += (event.rawX - lastRawX).toInt()
                    params.y += (event.rawY - lastRawY).toInt()
                    MusicFloatUtils.updateLayout(params)

                    // A long press needs over 600 ms held within 5 dp of the down point. It fires
                    // once, gives a 200 ms vibration at amplitude 80 and enlarges the disc by 20
                    // percent.
                    if (touchState != 5 && System.currentTimeMillis() - downTime > 600 && abs(event.rawX - downRawX) < (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt() && abs(
                            event.rawY - downRawY
                        ) < (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    ) {
                        touchState = 5
                        AppContextHolder.context.getSystemService(Context.VIBRATOR_SERVICE)
                            .let { vibratorService ->
                                val vibrator = vibratorService as Vibrator
                                val pattern = longArrayOf(0, 200)
                                val amplitudes = intArrayOf(0, 80)

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    vibrator.vibrate(
                                        VibrationEffect.createWaveform(
                                            pattern,
                                            amplitudes,
                                            -1
                                        )
                                    )
                                } else {
                                    // Before API 26 only the timing pattern is used, because
                                    // amplitudes are not supported there.
                                    vibrator.vibrate(pattern, -1)
                                }

                            }
                        this.scaleX = 1.2f
                        this.scaleY = 1.2f
                    }
                }

                lastRawX = event.rawX
                lastRawY = event.rawY

                // Swipes are tested only before a long press. A left swipe needs 10 dp of travel
                // with under 16 dp of vertical drift.
                if (touchState == 0 || touchState == 2) {
                    if (lastRawX - downRawX < -ScreenUtils.dp2px(10) && abs(
                            downRawY - lastRawY
                        ) < ScreenUtils.dp2px(16)
                    ) {
                        touchState = 1
                        if (!preview) {
                            handRemove = true
                            MusicFloatUtils.removeRecordView()
                        }
                    }

                    // Right, down and up swipes each need 30 dp of travel with under 15 dp of
                    // drift on the other axis. Each fires its action and then animates back to the
                    // saved spot. After a left swipe none is checked, so state 1 stays.
                    else if (lastRawX - downRawX > ScreenUtils.dp2px(30) && abs(
                            downRawY - lastRawY
                        ) < ScreenUtils.dp2px(15)
                    ) {
                        try {
                            ActionRegistry.openAction?.invoke()
                        } catch (e: Exception) {
                        }
                        snapToRecordPosition()
                    } else if (lastRawY - downRawY > ScreenUtils.dp2px(30) && abs(
                            lastRawX - downRawX
                        ) < ScreenUtils.dp2px(15)
                    ) {
                        // The stored artist and song name are cleared before skipping tracks.
                        SearchUtils.lastArtists = ""
                        SearchUtils.lastSongName = ""
                        try {
                            ActionRegistry.nextAction?.invoke()
                        } catch (e: Exception) {
                        }
                        snapToRecordPosition()
                    } else if (lastRawY - downRawY < -ScreenUtils.dp2px(30) && abs(
                            lastRawX - downRawX
                        ) < ScreenUtils.dp2px(15)
                    ) {
                        SearchUtils.lastArtists = ""
                        SearchUtils.lastSongName = ""
                        try {
                            ActionRegistry.previousAction?.invoke()
                        } catch (e: Exception) {
                        }
                        snapToRecordPosition()
                    } else {
                        // No swipe matched, so the gesture counts as a drag.
                        touchState = 2
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                when (touchState) {
                    // State 1 needs nothing on release, because its swipe already acted.
                    0 -> {
                        handleTap(event)
                    }

                    2 -> {
                        // A drag springs back to the saved spot, and it still plays or pauses if
                        // it stayed inside the tap limits.
                        snapToRecordPosition()
                        handleTap(event)
                    }

                    5 -> {
                        this.scaleX = 1.0f
                        this.scaleY = 1.0f
                        val params = layoutParams as WindowManager.LayoutParams
                        config?.let { config ->
                            if (config.autoPadding) {
                                // With autoPadding the disc slides to the nearer side edge.
                                // Example: width 1080, recordSize 200 and borderSize 10 send an x
                                // past 540 to 860 and any other x to 0. The target is saved to the
                                // config before the animation ends.
                                val screenWidth =
                                    ScreenUtils.getScreenDimensionOriented(ScreenUtils.isLandscape())
                                val padding = screenWidth / 2
                                val animator = if (params.x > padding) {
                                    config.recordTop = params.y
                                    config.recordStart =
                                        screenWidth - recordSize - borderSize * 2
                                    ValueAnimator.ofInt(
                                        params.x,
                                        (screenWidth - recordSize - borderSize * 2)
                                    )
                                } else {
                                    config.recordTop = params.y
                                    config.recordStart = 0
                                    ValueAnimator.ofInt(params.x, 0)
                                }
                                animator.interpolator = AccelerateInterpolator()
                                animator.duration = 300
                                animator.addUpdateListener(
                                    LayoutParamsUpdateListener(params)
                                )
                                animator.start()

                            } else {
                                // Without autoPadding the disc stays where it was released.
                                config.recordTop = params.y
                                config.recordStart = params.x
                            }
                            // The config is written to the database off the main thread, and only
                            // when its orientation matches the current one. Otherwise the change
                            // stays in memory.
                            GlobalScope.launch {
                                if (config.isLand == ScreenUtils.isLandscape()) {
                                    BarApp.DB.configDao().update(config)
                                }
                            }
                        }
                    }
                }
                // Each release resets the state, whatever the gesture was.
                touchState = 0
            }
        }

        return true
    }


    /**
     * Places the window at start + delta * value for each frame. Because snapToRecordPosition
     * animates from 1 to 0, the window moves from start + delta to start.
     */
    class MoveAnimationListener(
        private val params: WindowManager.LayoutParams,
        private val startX: Int,
        private val deltaX: Int,
        private val startY: Int,
        private val deltaY: Int
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            params.x = (startX + deltaX * value).toInt()
            params.y = (startY + deltaY * value).toInt()
            MusicFloatUtils.updateLayout(params)
        }
    }
}
