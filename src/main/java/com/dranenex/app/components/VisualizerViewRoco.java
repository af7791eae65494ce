/*
 * Draws audio bytes as vertical bars into an offscreen bitmap that is kept between frames, so each
 * frame adds to what earlier frames drew. onDraw takes the newest bytes from waveData into
 * audioData, turns them into line segments on wavePaint, and draws them into the bitmap. It then
 * fades the whole bitmap with fadePaint, clears it once if clearPending is set, and finally copies
 * the bitmap onto the screen canvas. setColor only changes the bar colour.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.xuexiang.xutil.display.ColorUtils;

public class VisualizerViewRoco extends View {

	public Paint wavePaint = null;

	public final Rect bounds = new Rect();

	public final Paint fadePaint;
	/**
	 * One bar is drawn per 16 bytes of audio, and only the first two bytes of each group are read;
	 * 1024 bytes give 64 bars.
	 */
	public final int sampleStride = 16;
	public Bitmap bitmap; 
	public Canvas bitmapCanvas; 
	/**
	 * Read once per onDraw and reset there, so one request clears the bitmap in exactly one frame.
	 */
	public boolean clearPending = false;

	public VisualizerViewRoco(Context context) {
		this(context, null, 0);
	}

	public VisualizerViewRoco(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VisualizerViewRoco(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);               

		Paint linePaint = new Paint();
		linePaint.setColor(Color.argb(122, 255, 255, 255));

		fadePaint = new Paint();
		// In MULTIPLY mode, white at alpha 238 scales every existing pixel's colour and alpha by
		// about 238/255, roughly 0.93, so old bars decay into trails over successive frames.
		fadePaint.setColor(Color.argb(238, 255, 255, 255)); 
		fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

		wavePaint = new Paint();
		wavePaint.setStrokeWidth( 50 );
		wavePaint.setAntiAlias( true );
		wavePaint.setColor( Color.WHITE );
	}  

	public byte[] audioData = null;
	// PlayFragmentSpecV1 hands its chunks over under this name; onDraw takes them as audioData.
	public byte[] waveData;
	public float[] linePoints;

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A non-null waveData also replaces audioData for later frames, so the last chunk keeps
		// being redrawn until new data arrives.
		if (waveData != null) audioData = waveData;

		int width = getWidth();
		int height = getHeight();
		bounds.set( 0, 0, width, height );

		// 创建Bitmap并获取Canvas
		if (bitmap == null) {
			int bitmapWidth = canvas.getWidth();
			int bitmapHeight = canvas.getHeight();
			
			// The bitmap is created once, sized from the first canvas passed in, and reused for
			// every later frame.
			bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		}
		
		// 确保bitmapCanvas已初始化
		if (bitmapCanvas == null) {
			bitmapCanvas = new Canvas(bitmap);
		}

		if ( audioData != null ){
			// 检查linePoints数组是否需要重新分配内存 
			if (linePoints == null || linePoints.length < audioData.length * 4) {
				// The array only grows; at length*4 it holds more than the length/16 bars need,
				// four floats (x0, y0, x1, y1) per bar.
				linePoints = new float[audioData.length * 4];
			}

			// Integer division drops any trailing partial group, so the index t_i*16+1 always
			// stays inside audioData.
			for (int t_i = 0; t_i < audioData.length / sampleStride; t_i++) {
				// Both ends share the same x, which makes the bar vertical: with t_i=2 and a width
				// of 1080, x = 128 + 1080/16 = 128 + 67 = 195.
				linePoints[4 * t_i] = (4 * t_i) * sampleStride + (bounds.right / sampleStride);
				linePoints[4 * t_i + 2] = (4 * t_i) * sampleStride + (bounds.right / sampleStride);

				// 按实部与虚部计算幅度的分贝值
				byte rfk = audioData[t_i * sampleStride];
				byte ifk = audioData[t_i * sampleStride + 1];
				// Both bytes are signed, so the sum is at most 128*128 + 128*128 = 32768 and fits
				// easily in an int.
				int magnitude = rfk * rfk + ifk * ifk;
				int dbValue = (int) ((10 * Math.log10(magnitude))) ;
				// A zero magnitude gives log10 = -Infinity, which casts to Integer.MIN_VALUE; this
				// clamp turns that, and every value below 1, into 0.
				if ( dbValue < 0 ){
					dbValue = 0;
				}

				int val = dbValue * 3;

				linePoints[4 * t_i + 1] = bounds.height() / 2;
				// Bars grow upward from mid-height: rfk=10 and ifk=0 give magnitude 100, 20 dB,
				// val 60, so the top sits 110 px above centre, while a 0 dB bar reaches 10 px
				// below centre.
				linePoints[4 * t_i + 3] = bounds.height() / 2 - ( val * 2 - 10 );
			}

			// 使用bitmapCanvas绘制
			bitmapCanvas.drawLines( linePoints, wavePaint );
		}

		// 使用bitmapCanvas绘制
		bitmapCanvas.drawPaint( fadePaint );

		if ( clearPending ) {
			clearPending = false;
			// Multiplying by a fully transparent colour zeroes every pixel, wiping the bitmap; the
			// colour is restored right after so later frames fade again.
			fadePaint.setColor(Color.argb(0, 255, 255, 255)); 

			// 使用bitmapCanvas清空和绘制
			bitmapCanvas.drawPaint(fadePaint);
			fadePaint.setColor(Color.argb(238, 255, 255, 255));
		}

		// 将bitmap绘制到屏幕canvas上
		canvas.drawBitmap(bitmap, new android.graphics.Matrix(), null);
	}
	
	/**
	 * 设置可视化图的颜色，按深浅调亮后使用
	 * @param color 基础颜色
	 */
	public void setColor(int color) {
		// Dark colours are lightened by 0.7 and light ones by 0.3 before becoming the bar colour.
		if(ColorUtils.isColorDark(color)){//深色背景
			color = ColorUtils.lighter(color,0.7f);
		} else {//浅色背景
			color = ColorUtils.lighter(color,0.3f);
		}
		wavePaint.setColor(color);
	}
}
