/*
 * Defines what an object must provide to receive an image load: it keeps its current Request,
 * reports its size through callbacks, gets placeholder, failure, result and cleared notifications,
 * and follows lifecycle events.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

import com.bumptech.glide.request.transition.Transition;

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
