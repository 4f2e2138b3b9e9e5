/*
 * Target with a size fixed at construction. getSize answers the callback at once with the stored
 * width and height, so it never waits for layout or keeps callbacks. It stores the coordinator
 * passed to setRequest and leaves the lifecycle and load-state hooks empty for subclasses to
 * override. onResourceReady and onLoadCleared stay abstract.
 */
package app.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.Util;
import app.request.RequestCoordinator;

/**
 * 使用固定宽高的 {@link Target} 基类，构造时校验宽高
 *
 * @param <T>
 */
public abstract class SizedTarget<T> implements Target<T> {

    @Nullable
    public RequestCoordinator request;
    public final int width;
    public final int height;

    public SizedTarget(int width, int height) {
        //确保参数有效
        if (!Util.isValidDimensions(width, height)) {
            // Throwing in the constructor means no instance can ever report a size that
            // Util.isValidDimensions rejects.
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: "
                            + width
                            + " and height: "
                            + height);
        }
        this.width = width;
        this.height = height;
    }

    /**
     * 将宽高回调给 SizeReadyCallback
     */
    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        // The callback runs synchronously on the caller's thread, before getSize returns.
        cb.onSizeReady(width, height);
    }

    /**
     * Since {@link SizedTarget} does not currently support callbacks, does nothing.
     */
    @Override
    public final void removeCallback(@NonNull SizeReadyCallback cb) {
        // Do nothing, we don't retain a hard reference to this request.
    }

    @Override
    public final void setRequest(@Nullable RequestCoordinator request) {
        // Passing null clears the stored coordinator, so getRequest then returns null.
        this.request = request;
    }

    @Nullable
    @Override
    public final RequestCoordinator getRequest() {
        return request;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }
}
