/*
 * Horizontal row of dot ImageViews for a pager. setTotal clears the row and rebuilds total dots,
 * marking the current index with the active drawable and the rest as inactive. setCurrentItem
 * re-marks the existing dots without rebuilding.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranenex.app.R;

public class ViewPagerIndicator extends LinearLayout {
    /**
     * total starts at 0, so the constructors' initDots call adds no dots; nothing appears until
     * setTotal is called.
     */
    public int total = 0;
    public int current = 0;
    public int dotSize;
    public int dotMargin;
    public final Context context;

    public ViewPagerIndicator(Context context) {
        super(context);
        this.context = context;
        initDots();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDots();
    }

    /**
     * Adds dots without clearing first, so any call other than through setTotal would append a
     * second row.
     */
    public void initDots() {
        setOrientation(HORIZONTAL);
        dotSize = getResources().getDimensionPixelSize(R.dimen.indicator_dot_size);
        dotMargin = getResources().getDimensionPixelSize(R.dimen.indicator_dot_margin);

        // current is kept across rebuilds, so setTotal and setCurrentItem can be called in either
        // order.
        for (int i = 0; i < total; i++) {
            ImageView dot = new ImageView(context);
            LayoutParams params = new LayoutParams(
                    dotSize, dotSize);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            dot.setLayoutParams(params);

            if (i == current) {
                dot.setImageResource(R.drawable.indicator_active);
            } else {
                dot.setImageResource(R.drawable.indicator_inactive);
            }

            addView(dot);
        }
    }

    public void setCurrentItem(int position) {
        this.current = position;
        // Every child is cast to ImageView, so the layout must hold only the dots added by
        // initDots. A position outside 0..total-1 leaves every dot inactive; for example, with 3
        // dots, setCurrentItem(1) activates only the middle one.
        for (int i = 0; i < getChildCount(); i++) {
            ImageView dot = (ImageView) getChildAt(i);
            if (i == current) {
                dot.setImageResource(R.drawable.indicator_active);
            } else {
                dot.setImageResource(R.drawable.indicator_inactive);
            }
        }
    }
    public void setTotal(int total) {
        this.total = total;
        removeAllViews();
        initDots();
    }
}
