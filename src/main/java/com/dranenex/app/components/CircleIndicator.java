/*
 * Shows a horizontal row of small dot images, one per item, with the dot at currentPosition given
 * the selected background. setCount rebuilds all dots and selects the first, and
 * setCurrentPosition swaps the backgrounds of the previous and the new dot. Positions are child
 * indexes, so they are expected to lie in 0 to count - 1.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranenex.app.R;

public class CircleIndicator extends LinearLayout {

    /**
     * Every constructor fixes each dot at 20 by 20 pixels, with 10 pixels of margin on each side
     * added in setCount.
     */
    public final int itemWidth;
    public final int itemHeight;
    public int currentPosition;
    public int count;

    public CircleIndicator(Context context) {
        super(context);
        itemWidth = 20;
        itemHeight = 20;
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = 20;
        itemHeight = 20;
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemWidth = 20;
        itemHeight = 20;
    }

    public void setCount(int count) {
        this.count = count;
        removeAllViews();
        // Reset before the dots are rebuilt so that setCurrentPosition clears a dot that exists in
        // the new set.
        currentPosition = 0;
        for (int i = 0; i < this.count; i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            params.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.bg_indicator);
            addView(imageView);
        }
        setCurrentPosition(0);
    }

    public void setCurrentPosition(int position) {
        // With a count of zero there are no children to cast, so nothing changes.
        if (count > 0) {
            ((ImageView) getChildAt(currentPosition)).setBackgroundResource(R.drawable.bg_indicator);
            ((ImageView) getChildAt(position)).setBackgroundResource(R.drawable.bg_indicator_selected);
            currentPosition = position;
        }
    }

}
