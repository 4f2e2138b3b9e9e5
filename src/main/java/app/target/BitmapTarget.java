/*
 * ImageView target for bitmaps; ImageViewTarget.setResource routes each bitmap, or null, here to
 * set on the view.
 */
package app.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapTarget extends ImageViewTarget<Bitmap> {
    public BitmapTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResourceInternal(Bitmap resource) {
        ((ImageView) view).setImageBitmap(resource);
    }
}
