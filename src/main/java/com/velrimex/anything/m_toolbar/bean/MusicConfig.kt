/*
 * Defines a Room-persisted row of music display settings and three factory functions that build
 * preset rows. The columns cover a turntable, lyric text and background, padding, shadow and
 * animation, all stored flat. Each factory reads a display name from a string resource and a
 * dimension from ScreenUtils, then sets every column itself, leaving only id and touchEnable at
 * their constructor defaults. The presets differ in only a few fields, so changing a shared value
 * such as recordSize or lyricWidth means editing all three factories to keep them in step.
 */
package com.velrimex.anything.m_toolbar.bean

import android.graphics.Color
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velrimex.toolbar.R
import app.util.AppContextHolder
import app.util.ScreenUtils

/**
 * Room maps each constructor property to the column named in its ColumnInfo, and the table takes
 * the class name because Entity names none. id stays null until insert, when autoGenerate lets
 * Room assign the key. As a data class, copy() carries id along, so a copy meant to become a new
 * row needs id reset to null. equals and hashCode include id, so a saved row and an identical
 * unsaved preset compare unequal. Numeric columns default to 0, autoPadding to true and the other
 * Booleans to false; lyricShift is the only Float column.
 */
@Entity
data class MusicConfig(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long? = null,
    @ColumnInfo(name = "name")
    var name: String? = null,
    @ColumnInfo(name = "packageName")
    var packageName: String? = null,
    @ColumnInfo(name = "status")
    var status: Int = 0, // 是否已保存

    @ColumnInfo(name = "appName")
    var appName: String? = null,
    @ColumnInfo(name = "type")
    var type: Int = 0, // 0 是竖屏 1 是横屏
    @ColumnInfo(name = "isRecord")
    var isRecord: Boolean = false, // 唱机样式
    @ColumnInfo(name = "isLyric")
    var isLyric: Boolean = false, // 歌词样式
    @ColumnInfo(name = "isSaved")
    var isSaved: Boolean = false, // 按钮缓存
    @ColumnInfo(name = "isLand")
    var isLand: Boolean = false, // 配置横屏打开
    @ColumnInfo(name = "autoPadding")
    var autoPadding: Boolean = true, // 自动调整内间距

    @ColumnInfo(name = "recordSize")
    var recordSize: Int = 0, // 唱机大小
    @ColumnInfo(name = "recordTop")
    var recordTop: Int = 0, // 唱机位置
    @ColumnInfo(name = "recordStart")
    var recordStart: Int = 0, // 唱机偏移
    @ColumnInfo(name = "coverSize")
    var coverSize: Int = 0, // 专辑大小
    @ColumnInfo(name = "borderSize")
    var borderSize: Int = 0, // 边框大小
    @ColumnInfo(name = "recordColor")
    var recordColor: Int = 0, // 唱机颜色
    @ColumnInfo(name = "borderColor")
    var borderColor: Int = 0, // 边框颜色
    @ColumnInfo(name = "recordAlpha")
    var recordAlpha: Int = 0, // 唱机透明
    @ColumnInfo(name = "rotateSpeed")
    var rotateSpeed: Int = 0, // 旋转速度
    @ColumnInfo(name = "rotateDirection")
    var rotateDirection: Int = 0, // 旋转方向

    @ColumnInfo(name = "textGradientType")
    var textGradientType: Int = 0, // 颜色渐变类型
    @ColumnInfo(name = "bgGradientType")
    var bgGradientType: Int = 0, // 背景渐变类型
    @ColumnInfo(name = "lyricWidth")
    var lyricWidth: Int = 0, // 歌词宽度
    @ColumnInfo(name = "lyricHeight")
    var lyricHeight: Int = 0, // 歌词高度
    @ColumnInfo(name = "lyricTop")
    var lyricTop: Int = 0, // 歌词位置
    @ColumnInfo(name = "lyricStart")
    var lyricStart: Int = 0, // 歌词偏移
    @ColumnInfo(name = "lyricSize")
    var lyricSize: Int = 0, // 歌词大小
    @ColumnInfo(name = "lyricColor")
    var lyricColor: Int = 0, // 歌词颜色
    @ColumnInfo(name = "lyricEndColor")
    var lyricEndColor: Int = 0, // 歌词渐变色
    @ColumnInfo(name = "lyricBgColor")
    var lyricBgColor: Int = 0, // 背景颜色
    @ColumnInfo(name = "lyricBgEndColor")
    var lyricBgEndColor: Int = 0, // 背景渐变色
    @ColumnInfo(name = "startTopRadius")
    var startTopRadius: Int = 0, // 左上圆角
    @ColumnInfo(name = "startBottomRadius")
    var startBottomRadius: Int = 0, // 左下圆角
    @ColumnInfo(name = "endTopRadius")
    var endTopRadius: Int = 0, // 右上圆角
    @ColumnInfo(name = "endBottomRadius")
    var endBottomRadius: Int = 0, // 右下圆角
    @ColumnInfo(name = "bgStrokeWidth")
    var bgStrokeWidth: Int = 0, // 背景边框
    @ColumnInfo(name = "bgStrokeColor")
    var bgStrokeColor: Int = 0, // 边框颜色
    @ColumnInfo(name = "startPadding")
    var startPadding: Int = 0, // 左边距
    @ColumnInfo(name = "endPadding")
    var endPadding: Int = 0, // 右边距
    @ColumnInfo(name = "topPadding")
    var topPadding: Int = 0, // 顶部边距
    @ColumnInfo(name = "bottomPadding")
    var bottomPadding: Int = 0, // 底部边距
    @ColumnInfo(name = "shaderColor")
    var shaderColor: Int = 0, // 阴影颜色
    @ColumnInfo(name = "shaderRadius")
    var shaderRadius: Int = 0, // 阴影半径
    @ColumnInfo(name = "shaderOffsetX")
    var shaderOffsetX: Int = 0, // 阴影X轴偏移
    @ColumnInfo(name = "shaderOffsetY")
    var shaderOffsetY: Int = 0, // 阴影Y轴偏移
    @ColumnInfo(name = "lyricOutline")
    var lyricOutline: Int = 0, // 歌词轮廓
    @ColumnInfo(name = "lyricOutlineColor")
    var lyricOutlineColor: Int = 0, // 轮廓颜色
    @ColumnInfo(name = "lyricAlpha")
    var lyricAlpha: Int = 0, // 歌词透明度
    @ColumnInfo(name = "lyricGravity")
    var lyricGravity: Int = 0, // 歌词位置
    @ColumnInfo(name = "lyricShift")
    var lyricShift: Float = 0f, // 歌词倾斜
    @ColumnInfo(name = "lyricShowType")
    var lyricShowType: Int = 0, // 歌词类型
    @ColumnInfo(name = "lyricLines")
    var lyricLines: Int = 0, // 歌词行数
    @ColumnInfo(name = "lyricMiddle")
    var lyricMiddle: Int = 0, // 居中歌词
    @ColumnInfo(name = "lyricSpacing")
    var lyricSpacing: Int = 0, // 歌词间距
    @ColumnInfo(name = "lyricOffset")
    var lyricOffset: Int = 0, // 时间偏移
    @ColumnInfo(name = "lyricStyle")
    var lyricStyle: Int = 0, // 读取样式
    @ColumnInfo(name = "lyricMinWidth")
    var lyricMinWidth: Int = 0, // 歌词宽度
    @ColumnInfo(name = "lyricMinGravity")
    var lyricMinGravity: Int = 0, // 歌词位置
    @ColumnInfo(name = "lyricAnimation")
    var lyricAnimation: Int = 0, // 歌词动画
    @ColumnInfo(name = "animationExtra")
    var animationExtra: String? = null, // 动画参数
    @ColumnInfo(name = "chameleon")
    var chameleon: Int = 0, // 颜色获取
    @ColumnInfo(name = "touchEnable")
    var touchEnable: Int = 0, // 触摸模式
) {
    // All three factories share the turntable values: size 65, cover 66, border 3, black fill,
    // alpha 5 and speed 20. The border color 0x5AFFFFFF is ARGB white with alpha 0x5A. They also
    // share the lyric box: width 700, height 50, start 215, size 28, gravity 5 and start and end
    // padding 10. isRecord is false, isLyric true and autoPadding true in each. recordTop is half
    // of getScreenDimension's result by integer division, so a returned 2341 gives 1170. The name
    // string is resolved once and stored as text, so later resource changes leave saved rows
    // untouched.
    companion object {
        /**
         * Builds the preset with type 4, a code neither of the other factories produces, and
         * always leaves it unsaved with isSaved false and status 0, since it takes no flags. Lyric
         * text and its gradient end are opaque white, because -1 is 0xFFFFFFFF in ARGB, and
         * lyricOutline is 0. The land and portrait presets instead use black text with
         * lyricOutline 4 in white. It passes false to getScreenDimension, the same flag
         * newPortConfig uses, so its recordTop equals the portrait preset's on the same device.
         */
        fun newBlackConfig(): MusicConfig {
            val name = AppContextHolder.getString(R.string.b_toolbar_config_black)
            val height = ScreenUtils.getScreenDimension(false)
            return MusicConfig(
                isRecord = false,
                isLyric = true,
                isSaved = false,
                isLand = false,
                autoPadding = true,
                name = name,
                packageName = null,
                status = 0,
                type = 4,
                recordSize = 65,
                coverSize = 66,
                borderSize = 3,
                recordColor = Color.BLACK,
                borderColor = 0x5AFFFFFF,
                recordAlpha = 5,
                rotateSpeed = 20,
                rotateDirection = 0,
                lyricWidth = 700,
                lyricHeight = 50,
                lyricTop = 0,
                lyricStart = 215,

                lyricSize = 28,
                lyricColor = -1,
                textGradientType = 0,
                lyricEndColor = -1,

                lyricBgColor = 0,
                bgGradientType = 0,
                lyricBgEndColor = 0,

                startTopRadius = 0,
                startBottomRadius = 0,
                endTopRadius = 0,
                endBottomRadius = 0,
                bgStrokeWidth = 0,
                bgStrokeColor = 0,

                startPadding = 10,
                endPadding = 10,
                topPadding = 0,
                bottomPadding = 0,
                shaderColor = 0,
                shaderRadius = 0,
                shaderOffsetX = 0,
                shaderOffsetY = 0,
                recordStart = 0,
                recordTop = height / 2,

                appName = null,
                lyricOutline = 0,
                lyricOutlineColor = 0,
                lyricAlpha = 0,
                lyricGravity = 5,
                lyricShift = 0f,

                lyricShowType = 0,
                lyricLines = 0,
                lyricMiddle = 0,
                lyricSpacing = 0,
                lyricOffset = 0,

                lyricStyle = 0,
                lyricMinWidth = 0,
                lyricMinGravity = 0,
                lyricAnimation = 0,
                animationExtra = null,
                chameleon = 0,
            )
        }

        /**
         * The only factory that sets isLand to true and passes true to getScreenDimension, so its
         * recordTop is half of whatever that call returns for true rather than false. type becomes
         * 3 when isApp is set and 1 otherwise. status mirrors isSaved as 1 or 0, keeping the two
         * columns consistent for a fresh row. For example, newLandConfig(true, false) yields type
         * 1, isSaved true and status 1.
         */
        fun newLandConfig(isSaved: Boolean, isApp: Boolean): MusicConfig {
            val name = AppContextHolder.getString(R.string.b_toolbar_config_land)
            val type = if (isApp) 3 else 1
            val height = ScreenUtils.getScreenDimension(true)
            return MusicConfig(
                isRecord = false,
                isLyric = true,
                isSaved = isSaved,
                isLand = true,
                autoPadding = true,
                name = name,
                packageName = null,
                status = if (isSaved) 1 else 0,
                type = type,
                appName = null,

                recordSize = 65,
                coverSize = 66,
                borderSize = 3,
                recordColor = Color.BLACK,
                borderColor = 0x5AFFFFFF,
                recordAlpha = 5,

                rotateSpeed = 20,
                rotateDirection = 0,
                lyricWidth = 700,
                lyricHeight = 50,
                lyricTop = 0,
                lyricStart = 215,
                lyricSize = 28,
                lyricColor = Color.BLACK,
                textGradientType = 0,
                lyricEndColor = Color.BLACK,

                lyricBgColor = 0,
                bgGradientType = 0,
                lyricBgEndColor = 0,

                startTopRadius = 0, // 左上圆角
                startBottomRadius = 0, // 左下圆角
                endTopRadius = 0, // 右上圆角
                endBottomRadius = 0,
                bgStrokeWidth = 0,
                bgStrokeColor = 0,
                startPadding = 10,
                endPadding = 10,
                topPadding = 0,
                bottomPadding = 0,
                shaderColor = 0,
                shaderRadius = 0,
                shaderOffsetX = 0,
                shaderOffsetY = 0,

                recordStart = 0,
                recordTop = height / 2,
                lyricOutline = 4,
                lyricOutlineColor = -1,
                lyricAlpha = 0,
                lyricGravity = 5,
                lyricShift = 0f,

                lyricShowType = 0,
                lyricLines = 0,
                lyricMiddle = 0,
                lyricSpacing = 0,
                lyricOffset = 0,
                lyricStyle = 0,

                lyricMinWidth = 0,
                lyricMinGravity = 0,

                lyricAnimation = 0,
                animationExtra = null,
                chameleon = 0,
            )
        }

        /**
         * Matches newLandConfig field for field, with four exceptions. It uses a different name
         * resource, sets isLand false, passes false to getScreenDimension and sets type 0 instead
         * of 1 when isApp is false. With isApp true both factories produce type 3, so in that case
         * only isLand tells the two presets apart. For example, newPortConfig(false, true) yields
         * type 3, isSaved false and status 0.
         */
        fun newPortConfig(isSaved: Boolean, isApp: Boolean): MusicConfig {
            val name = AppContextHolder.getString(R.string.b_toolbar_config_port)
            val type = if (isApp) 3 else 0
            val height = ScreenUtils.getScreenDimension(false)
            return MusicConfig(
                isRecord = false,
                isLyric = true,
                isSaved = isSaved,
                autoPadding = true,
                isLand = false,
                name = name,
                packageName = null,
                status = if (isSaved) 1 else 0,
                type = type,
                appName = null,

                recordSize = 65,
                coverSize = 66,
                borderSize = 3,
                recordColor = Color.BLACK,
                borderColor = 0x5AFFFFFF,
                recordAlpha = 5,

                rotateSpeed = 20,
                rotateDirection = 0,
                lyricWidth = 700,
                lyricHeight = 50,
                lyricTop = 0,
                lyricStart = 215,
                lyricSize = 28,
                lyricColor = Color.BLACK,
                textGradientType = 0,
                lyricEndColor = Color.BLACK,

                lyricBgColor = 0,
                bgGradientType = 0,
                lyricBgEndColor = 0,

                startTopRadius = 0,
                startBottomRadius = 0,
                endTopRadius = 0,
                endBottomRadius = 0,
                bgStrokeWidth = 0,
                bgStrokeColor = 0,

                startPadding = 10,
                endPadding = 10,
                topPadding = 0,
                bottomPadding = 0,
                shaderColor = 0,
                shaderRadius = 0,
                shaderOffsetX = 0,
                shaderOffsetY = 0,

                recordStart = 0,
                recordTop = height / 2,
                lyricOutline = 4,
                lyricOutlineColor = -1,
                lyricAlpha = 0,
                lyricGravity = 5,
                lyricShift = 0f,

                lyricShowType = 0,
                lyricLines = 0,
                lyricMiddle = 0,
                lyricSpacing = 0,
                lyricOffset = 0,
                lyricStyle = 0,

                lyricMinWidth = 0,
                lyricMinGravity = 0,

                lyricAnimation = 0,
                animationExtra = null,
                chameleon = 0,
            )
        }
    }
}
