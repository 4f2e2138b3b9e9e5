/*
 * ImageView target for drawables. Nulls from load start, failure or clearing are passed through,
 * and ImageViewTarget.setResource starts any Animatable drawable.
 */
package app.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class DrawableTarget extends ImageViewTarget<Drawable> {
    public DrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResourceInternal(@Nullable Drawable resource) {
        ((ImageView) view).setImageDrawable(resource);
    }
}
