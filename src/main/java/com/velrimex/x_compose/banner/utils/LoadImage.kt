/*
 * Shows an image from data: an Int is painted at once as a drawable resource; any other value goes
 * through Glide into a target that writes the bitmap into Compose state, which recomposes to show
 * it. A DisposableEffect keyed on data starts each request and clears its target when data changes
 * or the composable leaves.
 */
package com.velrimex.x_compose.banner.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows a banner image: a drawable id directly, anything else (URL, file path, Uri) through Glide.
 * The area stays empty (but keeps its size and modifier) until the image has loaded.
 */
@Composable
fun LoadImage(data: Any?, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Crop) {
    if (data is Int) {
        Image(painterResource(data), null, modifier.fillMaxSize(), contentScale = contentScale)
        return
    }
    val context = LocalContext.current.applicationContext
    // Keyed on data, so a new value starts empty instead of showing the previous image.
    var bitmap by remember(data) { mutableStateOf<ImageBitmap?>(null) }
    DisposableEffect(data) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmap = resource.asImageBitmap()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Called when the request is cleared in onDispose, so the state drops a bitmap
                // Glide may reuse.
                bitmap = null
            }
        }
        Glide.with(context).asBitmap().load(data).into(target)
        onDispose { Glide.with(context).clear(target) }
    }
    // A local copy, since the delegated state property cannot be smart-cast after the null check.
    val image = bitmap
    if (image != null) Image(image, null, modifier.fillMaxSize(), contentScale = contentScale)
    else Box(modifier.fillMaxSize())
}
