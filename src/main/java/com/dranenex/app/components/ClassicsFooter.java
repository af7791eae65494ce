/*
 * Customizes the pull-up footer from the SmartRefresh library: it sizes and fills the inherited
 * arrow, progress and title views from styled attributes, then swaps the title text and arrow
 * state as RefreshLayout reports state changes and finish results. The texts are static fields
 * filled from the library's string resources when the first instance is built, so all footers
 * share them and they can be set beforehand to override them. mNoMoreData, toggled through
 * setNoMoreData, overrides the rest: while it is true, state changes, the start animation and
 * finish updates are skipped, so the nothing text stays shown.
 */
package com.dranenex.app.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.header.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 经典上拉加载
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    // Shared by every instance; a value set before the first footer is constructed survives,
    // because the constructor only fills fields that are still null.
    public static String pullingText;
    public static String releaseText;
    public static String loadingText;
    public static String refreshingText;
    public static String finishText;
    public static String failedText;
    public static String nothingText;

    // While true, the footer stays on nothingText with the arrow hidden; only setNoMoreData
    // changes it.
    public boolean mNoMoreData = false;

    /**
     * 经典上拉加载
     */
    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    @SuppressLint("SetTextI18n")
    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (pullingText == null) { pullingText = context.getString(R.string.srl_footer_pulling); }
        if (releaseText == null) { releaseText = context.getString(R.string.srl_footer_release); }
        if (loadingText == null) { loadingText = context.getString(R.string.srl_footer_loading); }
        if (refreshingText == null) { refreshingText = context.getString(R.string.srl_footer_refreshing); }
        if (finishText == null) { finishText = context.getString(R.string.srl_footer_finish); }
        if (ClassicsFooter.failedText == null) { ClassicsFooter.failedText = context.getString(R.string.srl_footer_failed); }
        if (nothingText == null) { nothingText = context.getString(R.string.srl_footer_nothing); }

        final ImageView arrowView = mArrowView;
        final ImageView progressView = mProgressView;
        final TextView titleText = mTitleText;

        DensityUtil density = new DensityUtil();
        titleText.setTextColor(0xff666666);
        // Layout previews in the editor show the loading text; at runtime the footer starts on the
        // pulling prompt.
        titleText.setText(isInEditMode() ? loadingText : pullingText);

        // Attributes are read by raw index into the library's ClassicsFooter styleable; each
        // default argument keeps the current value when that attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // One value, 20dp by default, becomes the right margin of both the arrow and the progress
        // view.
        lpProgress.rightMargin = lpArrow.rightMargin = ta.getDimensionPixelSize(4, density.dip2px(20));
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);
        // Index 7 is read after 3 and 6, so when present it overrides both and gives the arrow and
        // the progress view one shared size.
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        mFinishDuration = ta.getInt(8, mFinishDuration);
        // The stored integer is used as a SpinnerStyle ordinal, so it must lie within the enum's
        // range or the array lookup throws.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, mSpinnerStyle.ordinal())];

        // A drawable given in XML replaces the default; otherwise a grey ArrowDrawable is created
        // and also stored in mArrowDrawable.
        if (ta.hasValue(2)) {
            arrowView.setImageDrawable(ta.getDrawable(2));
        } else {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            arrowView.setImageDrawable(mArrowDrawable);
        }
        if (ta.hasValue(5)) {
            progressView.setImageDrawable(ta.getDrawable(5));
        } else {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            progressView.setImageDrawable(mProgressDrawable);
        }
        // An XML size is applied in pixels; without one the title uses 16, which
        // setTextSize(float) treats as sp.
        if (ta.hasValue(10)) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(10, DensityUtil.dp2px(16)));
        } else {
            titleText.setTextSize(16);
        }
        // Colors are applied only when given, so absent attributes leave the base colors
        // unchanged.
        if (ta.hasValue(9)) {
            setPrimaryColor(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            setAccentColor(ta.getColor(0, 0));
        }

        // The TypedArray is released here, so all attribute reads must come before this call.
        ta.recycle();
    }

    @Override
    public final int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // With no more data, the title update and the base finish step are skipped and 0 is
        // returned in place of the base result.
        if (!mNoMoreData) {
            mTitleText.setText(success ? finishText : failedText);
            return super.onFinish(layout,  success);
        }
        return 0;
    }

    @Override
    public final void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        // The base start animation runs only while more data can still load.
        if (!mNoMoreData) {
            super.onStartAnimator(refreshLayout, height, extendHeight);
        }
    }

    @Override
    public final void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        final ImageView arrowView = mArrowView;
        if (!mNoMoreData) {
            switch (newState) {
                // No break: None also makes the arrow visible, then falls through to set the
                // pulling text and rotation.
                case None:
                    arrowView.setVisibility(VISIBLE);
                case PullUpToLoad:
                    mTitleText.setText(pullingText);
                    // The arrow turns to 180 while pulling and back to 0 at ReleaseToLoad, so it
                    // flips as the release threshold is crossed.
                    arrowView.animate().rotation(180);
                    break;
                // Both loading states hide the arrow; it is shown again on None or when
                // setNoMoreData(false) runs.
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    mTitleText.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(releaseText);
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    mTitleText.setText(refreshingText);
                    arrowView.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final boolean setNoMoreData(boolean noMoreData) {
        // Only a real change touches the views, so repeated calls with the same value do nothing;
        // true is returned in every case.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            final ImageView arrowView = mArrowView;
            if (noMoreData) {
                mTitleText.setText(nothingText);
                arrowView.setVisibility(GONE);
            } else {
                mTitleText.setText(pullingText);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int ... colors) {
        // Primary colors reach the base only in the FixedBehind spinner style; in any other style
        // the call is ignored.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }
}
