package app.ui;

import android.graphics.drawable.Drawable;

import lifecycle.LifecycleListener;

import request.Request;

import transition.Transition;

/**
 * Extending LifecycleListener means every image target also receives lifecycle events alongside
 * its load callbacks.
 */
public interface ImageTarget extends LifecycleListener {

    Request getRequest();

    void setRequest(Request request);

    void getSize(SizeReadyCallback cb);

    void removeCallback(SizeReadyCallback cb);

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(
            Object resource,
            Transition transition);

    void onLoadCleared(Drawable placeholder);
}
