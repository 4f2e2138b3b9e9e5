/*
 * Shows loaded resources in an ImageView. Subclasses implement only setResourceInternal, while
 * setResource also tracks and starts an Animatable resource. The placeholder, error and cleared
 * states first drop the current resource through setResource(null) and then put the given drawable
 * on the view. onStart and onStop resume or pause any tracked animation along with the lifecycle.
 */
package app.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import transition.Transition;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> {
    @Nullable
    public Animatable animatable;

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Going through setResource resets animatable to null, so the old animation is no longer
        // tracked before the error drawable replaces it.
        setResource(null);
        ((ImageView) view).setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        setResource(resource);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        setResource(null);
        ((ImageView) view).setImageDrawable(placeholder);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        sizeDeterminer.clearCallbacks();
        // The animation is stopped explicitly here because setResource(null) only forgets it; it
        // does not stop it.
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        ((ImageView) view).setImageDrawable(placeholder);
    }

    /**
     * 子类屏蔽不同的setBitmap，setDrawable等方法，统一为setResource()
     */
    public abstract void setResourceInternal(@Nullable Z resource);

    public final void setResource(@Nullable Z resource) {
        setResourceInternal(resource);
        // A null resource fails instanceof, so clearing always resets animatable to null.
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    @Override
    public void onStart() {
        // Only an Animatable set through setResource is restarted; a placeholder drawable that
        // animates is not tracked.
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }
}
