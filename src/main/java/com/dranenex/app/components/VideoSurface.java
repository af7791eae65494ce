/*
 * A SurfaceView that registers itself as its own holder callback, with empty callbacks.
 * createFittedLayoutParams scales a video size to fit the screen, keeping its aspect ratio and
 * centring it in a RelativeLayout. It casts the stored context to Activity to read display
 * metrics.
 */
package com.dranenex.app.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

public class VideoSurface extends SurfaceView implements SurfaceHolder.Callback {

  /**
   * Kept from the constructor; createFittedLayoutParams needs it to be an Activity.
   */
  public final Context context;

  public VideoSurface(Context context) {
    super(context);
    this.context = context;
    getHolder().addCallback(this);
  }

  public VideoSurface(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    getHolder().addCallback(this);
  }

  public VideoSurface(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    getHolder().addCallback(this);
  }

  public final RelativeLayout.LayoutParams createFittedLayoutParams(int width, int height) {
    DisplayMetrics dMetrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
    int intWidth = dMetrics.widthPixels;
    dMetrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
    int intHeight = dMetrics.heightPixels;

    // Each zero side is replaced by the 600x400 default, which also keeps the divisions below from
    // dividing by zero.
    if (width == 0) width = 600;
    if (height == 0) height = 400;

    // {videoW,videoH} 相对于 {windowWidth,windowHeight}的大小
    int widFinal, heightFinal;
    // If the video fits, it is scaled up by the smaller ratio. For a 1080x1920 screen and a
    // 540x300 video the ratios are 2.0 and 6.4, so it becomes 1080x600.
    if (width <= intWidth && height <= intHeight){
      float magnfctn = Math.min(((float) intWidth / width),
          ((float) intHeight / height));
      widFinal = (int) Math.ceil(width * magnfctn);
      heightFinal = (int) Math.ceil(height * magnfctn);
    }else{
      // If either side is too large, it is scaled down by the larger ratio. A 2160x1080 video on a
      // 1080x1920 screen gives ratios 2.0 and 0.5625, so it becomes 1080x540.
      float magnfctn = Math.max(((float) width / intWidth),
          ((float) height / intHeight));
      widFinal = (int) Math.ceil(width / magnfctn);
      heightFinal = (int) Math.ceil(height / magnfctn);
    }
    RelativeLayout.LayoutParams lPP = new RelativeLayout.LayoutParams(
        widFinal, heightFinal);
    lPP.addRule(RelativeLayout.CENTER_IN_PARENT);
    return lPP;
  }

  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    synchronized (this) {
      return;
    }
  }
}
