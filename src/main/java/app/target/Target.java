/*
 * Contract between a load and whatever displays its result. The loader asks for the size through a
 * SizeReadyCallback, then reports that the load started, succeeded, failed or was cleared. The
 * target keeps its current request coordinator and also receives LifecycleListener callbacks.
 */
package app.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lifecycle.LifecycleListener;
import app.request.RequestCoordinator;
import transition.Transition;

public interface Target<R> extends LifecycleListener {
    void getSize(@NonNull SizeReadyCallback cb);

    void removeCallback(@NonNull SizeReadyCallback cb);

    void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition);

    void onLoadStarted(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onLoadCleared(@Nullable Drawable placeholder);

    // Set to null for no request.
    void setRequest(@Nullable RequestCoordinator request);

    @Nullable
    RequestCoordinator getRequest();

}
