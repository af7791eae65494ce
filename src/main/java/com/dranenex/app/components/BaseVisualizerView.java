/*
 * Base spectrum view: sendFrames hands a batch of float frames to a Handler, which processes one
 * frame per message. Each frame is filtered with SpectrumFilter into magnitudes, rotated,
 * spike-clamped and averaged over a 6-wide window. The subclass hooks smoothMagnitudes and
 * computePoints then run, and a redraw is requested. The rest of the batch is re-sent 30 ms later,
 * so frames play out at that pace. Subclasses set gap, barWidth, spacing and the paint in
 * initPaint, and draw points in onDraw.
 */
package com.dranenex.app.components;

import spectrum.SpectrumFilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

public abstract class BaseVisualizerView extends View {
    public final Paint paint = new Paint();
    public int spacing;
    public int gap;
    public int barWidth;
    public final int windowSize = 6;
    public float[] points;
    public float[] magnitudes;
    public int barCount;
    public BaseVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initPaint runs before subclass field initializers, so overrides may only touch fields
        // declared here, such as paint, gap, barWidth and spacing.
        initPaint(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int defaultWidth = dpToPx(getContext(), 200);
        int defaultHeight = dpToPx(getContext(), 100);
        // wrap_content usually arrives as AT_MOST; in that case the default 200 dp by 100 dp is
        // used for that dimension. With neither dimension AT_MOST, the size from super.onMeasure
        // is kept.
        if (widthMode == MeasureSpec.AT_MOST && heightMode== MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, defaultHeight);
        }
    }
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==1){
                float[][] x = (float[][]) msg.obj;
                for (float[] ele : x) {
                    float[] preData = ele;
                    float[] data = SpectrumFilter.apply(preData, 150);
                    if(barCount==0)
                        barCount=getWidth()/(gap+barWidth);
                    if(barCount>0){
                        // Six extra slots beyond barCount give the sliding-window average below
                        // room to produce barCount results.
                        int newSize=barCount+windowSize;
                        if(magnitudes==null)
                            magnitudes = new float[newSize];
                        for (int i = 0; i < newSize&&data.length>i; i++) {
                            magnitudes[i] = Math.abs(data[i]);
                        }
                        // Moves a quarter-sized block from near the end to the front and shifts
                        // the rest right. For example, with newSize 16 (nSize 4), indices 0..3
                        // take old 11..14, indices 4..14 take old 1..11, and index 15 is
                        // unchanged.
                        int nSize=newSize/4;
                        float[] temp=new float[newSize/4];
                        System.arraycopy(magnitudes, newSize-nSize-1,temp,0,nSize);
                        System.arraycopy(magnitudes,0,magnitudes,nSize-1,newSize-nSize);
                        System.arraycopy(temp,0,magnitudes,0,nSize);

                        if(magnitudes!=null){
                            int l=magnitudes.length;
                            float[] buffer = new float[windowSize];
                            for (int i = 0; i < l-2; i++) {
                                // Checks neighbours from both ends in the same pass. When two
                                // differ by more than 150, the lower one is raised to 50 below the
                                // higher. For example, 400 next to 100 makes the 100 into 350.
                                if(Math.abs(magnitudes[i]-magnitudes[i+1])>150){
                                    if(magnitudes[i]>magnitudes[i+1])
                                        magnitudes[i+1]=magnitudes[i]-50;
                                    else
                                        magnitudes[i]=magnitudes[i+1]-50;
                                }
                                if(Math.abs(magnitudes[l-i-1]-magnitudes[l-i-2])>150){
                                    if(magnitudes[l-i-1]>magnitudes[l-i-2])
                                        magnitudes[l-i-2]=magnitudes[l-i-1]-50;
                                    else
                                        magnitudes[l-i-1]=magnitudes[l-i-2]-50;
                                }
                            }

                            // 滑动窗口平均
                            int index=0;
                            // Writes each 6-wide window average to the front of the array. For
                            // l=16 that yields 11 averages at indices 0..10 and leaves 11..15 as
                            // they were. The sum is truncated to a whole number at every step and
                            // divided as an integer, so 10..15 (sum 75) gives 12.
                            for (int i = 0; i < l; i++) {
                                if(i+windowSize>l)
                                    break;

                                int k=0;
                                for (int j = i; j < i+windowSize; j++) {
                                    buffer[k]=magnitudes[j];
                                    k++;
                                }
                                long sum=0;
                                for (int j = 0; j < windowSize; j++) {
                                    sum=(long)(sum+buffer[j]);
                                }
                                magnitudes[index]=sum/windowSize;
                                index++;
                            }
                        }
                        smoothMagnitudes();
                        computePoints();
                        // postInvalidateOnAnimation schedules onDraw for the next display frame.
                        postInvalidateOnAnimation();
                    }
                    // Hands the rest of the batch back to the handler 30 ms later, one frame at a time.
                    if (x.length > 1) {
                        msg.getTarget().sendMessageDelayed(
                                msg.getTarget().obtainMessage(1, Arrays.copyOfRange(x, 1, x.length)), 30);
                    }
                    // Only the first frame of the batch is handled per message; the break stops
                    // the loop after it.
                    break;
                }
            }
            return true;
        }
    });
    /** Hands frames (one float[] each) to the handler above, which turns them into bars. */
    public void sendFrames(float[][] frames) {
        handler.obtainMessage(1, frames).sendToTarget();
    }

    public abstract void initPaint(Context context);

    public abstract void smoothMagnitudes();

    public abstract void computePoints();

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
