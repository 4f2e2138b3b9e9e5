/*
 * Shows a banner bean's image inside a Card, checking first that the bean has data. The bean's
 * data, a click modifier carrying the caller's handler, and the content scale all go to LoadImage.
 * The Card takes the caller's modifier and shape.
 */
package com.velrimex.x_compose.banner.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.velrimex.x_compose.banner.utils.LoadImage
import com.velrimex.x_compose.bean.BaseBannerBean

import java.util.Objects

@Composable
fun <T : BaseBannerBean> BannerCard(
    bean: T,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(10.dp),
    contentScale: ContentScale,
    onBannerClick: () -> Unit,
) {
    // Only null fails here, with a NullPointerException that carries this message. An empty value
    // still passes.
    Objects.requireNonNull(bean.data, "Url or imgRes or filePath must have a not for empty.")
    Card(
        modifier = modifier,
        shape = shape,
        content = {
            LoadImage(bean.data, modifier = Modifier.clickable(onClick = onBannerClick), contentScale)
        })
}
