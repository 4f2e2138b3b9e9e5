/*
 * Draws a text field with an underline-style border that changes color and line width while the
 * field has focus, and shows a hint while the text is empty. Focus changes reported by
 * onFocusChanged are kept in remembered state, and each recomposition reads that state to pick the
 * border color and the SingleLineShape width. The caller owns the text: value comes in and edits
 * go out through onValueChange, so the field changes only when the caller updates value.
 */
package com.velrimex.x_compose.widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
## 带提示的文本编辑器
 */
@Composable
fun textFieldWithHint(
    modifier: Modifier,
    paddingValues: PaddingValues = PaddingValues(0.dp,10.dp),
    lineWidth: Dp = 2.dp,
    activeLineWidth: Dp = 4.dp,
    lineColor: Color = MaterialTheme.colors.onBackground.copy(alpha = 0.25f),
    activeLineColor: Color = MaterialTheme.colors.onBackground,
    hint: String,
    cursorBrush: Brush = SolidColor(MaterialTheme.colors.onBackground),
    value: TextFieldValue,
    onValueChange: (value: TextFieldValue) -> Unit,
    textStyle: TextStyle = TextStyle(
        color = MaterialTheme.colors.onBackground,
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal
    ),
    singleLine: Boolean = false,
    maxLines: Int =  Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default
) {
    //判断输入框焦点
    var focusState by remember {
        // Any state with focus inside counts as focused when choosing the line color and width.
        mutableStateOf<FocusState?>(null)
    }

    // The caller's modifier goes to the inner BasicTextField, not to this Box, which carries only
    // the border, padding and focus listener. The border width stays at activeLineWidth while the
    // width given to SingleLineShape switches, and a null focusState before the first focus event
    // counts as unfocused.
    Box(
        modifier = Modifier
            //绘制底纹
            .border(
                width = activeLineWidth,
                color = if (focusState?.hasFocus != true) lineColor else activeLineColor,
                shape = SingleLineShape(
                    lineWidth = if (focusState?.hasFocus != true) lineWidth else activeLineWidth
                )
            )
            .padding(paddingValues)
            //修改焦点状态
            .onFocusChanged {
                // Storing the new state triggers recomposition, which is how the border picks up a
                // focus change.
                focusState = it
            }
    ) {
        // When singleLine is true, maxLines is forced to 1 and any larger value passed in is
        // ignored.
        BasicTextField(
            modifier = modifier,
            value = value,
            onValueChange = onValueChange,
            singleLine = singleLine,
            maxLines = if(singleLine) 1 else maxLines,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            visualTransformation = visualTransformation,
            cursorBrush = cursorBrush
        )
        // The hint shows whenever the text is empty, even while focused, and sits on top of the
        // field because it comes later in the Box. It uses lineColor at a fixed 15sp rather than
        // textStyle.
        if(value.text.isEmpty()) Text(
            text= hint,
            style = TextStyle(
                color = lineColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal
            ),
        )
    }
}
