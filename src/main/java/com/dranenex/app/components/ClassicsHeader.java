/*
 * Customizes the pull-down header from the SmartRefresh library: besides the inherited arrow,
 * progress and title views it adds its own last-update TextView and keeps it showing when the last
 * successful refresh happened. Texts and the date pattern are static, filled with English defaults
 * only while still null, so all headers share them. The constructor reads styled attributes, then
 * seeds the last-update time either with the current moment, when the host activity already holds
 * fragments, or from SharedPreferences keyed by the context class. onStateChanged and onFinish
 * then swap texts and arrow state, and a successful finish stamps and saves a new time through
 * setLastUpdateTime.
 */
package com.dranenex.app.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.scwang.smartrefresh.layout.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 经典下拉刷新头
 */
@SuppressWarnings({"JavaDoc", "unused", "UnusedReturnValue"})
public class ClassicsHeader extends InternalClassics implements RefreshHeader {
    // Set any of these before the first header is built to override the defaults; the constructor
    // only fills fields that are null.
    public static String pullDownText;
    public static String waitingText;
    public static String loadingText;
    public static String releaseText;
    public static String successText;
    public static String failedText;
    // Read only when an instance is constructed, to build that instance's dateFormat; later
    // changes affect only headers made afterwards.
    public static String dateFormatPattern;
    public static String secondFloorText;
    public final SimpleDateFormat dateFormat;
    // Created in the constructor and appended to the inherited center layout.
    public final TextView lastUpdateView;
    // Stays null on the constructor's fragment path, in which case times are shown but never
    // saved.
    public SharedPreferences preferences;
    public Date lastUpdateTime;
    // On the preferences path the constructor appends the context's class name, so each activity
    // class stores its own time under a separate key.
    public String lastUpdateKey = "LAST_UPDATE_TIME";
    // Controls whether lastUpdateView is shown; when false it is GONE in every state that touches
    // it.
    public boolean enableLastUpdate = true;

    /** 经 典 下 拉 刷 新 头 */
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    // Updates the field and the visible text, then stores the epoch milliseconds under
    // lastUpdateKey when preferences exist and the view is not in the layout editor; apply writes
    // asynchronously.
    public final void setLastUpdateTime(Date time) {
        lastUpdateTime = time;
        String text = dateFormat.format(time);
        lastUpdateView.setText(text);

        SharedPreferences prefs = preferences;
        if (prefs != null && !isInEditMode()) {
            prefs.edit().putLong(lastUpdateKey, time.getTime()).apply();
        }
    }

    @Override
    public final int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (success) {
            mTitleText.setText(successText);
            // The time is refreshed only once one has been set; the constructor sets it on both of
            // its paths, so a successful finish normally stamps the current moment, while a failed
            // one keeps the old time.
            if (lastUpdateTime != null) { setLastUpdateTime(new Date()); }
        } else {
            mTitleText.setText(failedText);
        }
        return super.onFinish(layout, success);
    }

    @Override
    public final void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        final ImageView arrowView = mArrowView;
        final View agoView = lastUpdateView;
        switch (newState) {
            case None:
                // No break: None also restores the last-update view, then falls through to the
                // pull-down text and arrow reset.
                agoView.setVisibility(enableLastUpdate?VISIBLE:GONE);
            case PullDownToRefresh:
                mTitleText.setText(pullDownText);
                arrowView.setVisibility(VISIBLE);
                arrowView.animate().rotation(0);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(waitingText);
                arrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(releaseText);
                // Rotating to 180 flips the arrow once the release threshold is reached;
                // PullDownToRefresh rotates it back to 0.
                arrowView.animate().rotation(180);
                break;
            case Loading:
                arrowView.setVisibility(GONE);
                // INVISIBLE keeps the view's space while loading so the layout does not shift;
                // when disabled it stays GONE.
                agoView.setVisibility(enableLastUpdate?INVISIBLE:GONE);
                mTitleText.setText(loadingText);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(secondFloorText);
                arrowView.animate().rotation(0);
                break;
            default:
                break;
        }
    }

    @Override
    public final InternalClassics setAccentColor(@ColorInt int accentColor) {
        // & binds tighter than |, so this keeps the RGB bits and forces alpha to 0xCC; for example
        // 0xFF3366FF becomes 0xCC3366FF, a slightly faded accent.
        lastUpdateView.setTextColor(accentColor & 0x00ffffff | 0xcc000000);
        // The base returns the general type, hence the cast back to this class.
        return (ClassicsHeader) super.setAccentColor(accentColor);
    }

    /** 经 典 下 拉 刷 新 头 */
    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** 经 典 下 拉 刷 新 头 */
    @SuppressLint("SetTextI18n")
    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // English literals serve as the defaults here, not string resources.
        if (pullDownText == null) { pullDownText = "Pull Down To Random Refresh"; }
        if (waitingText == null) { waitingText = "Wait For Refreshing…"; }
        if (loadingText == null) { loadingText = "Loading…"; }
        if (releaseText == null) { releaseText = "Release To Refresh"; }
        if (successText == null) { successText = "Refresh Success"; }
        if (failedText == null) { failedText = "Refresh Failed"; }
        if (dateFormatPattern == null) { dateFormatPattern = "'Last Update' M-d HH:mm"; }
        if (secondFloorText == null) { secondFloorText = "Release To Second Floor"; }


        lastUpdateView = new TextView(context);
        lastUpdateView.setTextColor(0xff7c7c7c);
        // Built from whatever pattern is set at this moment, with the device's default locale.
        dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.getDefault());

        final ImageView arrowView = this.mArrowView;
        final ImageView progressView = this.mProgressView;
        final TextView titleText = this.mTitleText;
        final TextView agoView = this.lastUpdateView;
        final ViewGroup centerLayout = this.mCenterLayout;

        DensityUtil density = new DensityUtil();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // The last-update view gets wrap-content parameters of its own, with a top margin from
        // index 13 that defaults to 0.
        LinearLayout.LayoutParams lpUpdate = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpUpdate.topMargin = ta.getDimensionPixelSize(13, density.dip2px(0f));

        // One value, 20dp by default, becomes the right margin of both the arrow and the progress
        // view.
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(4, density.dip2px(20));
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);
        // Index 7 is read after 3 and 6, so when present it gives the arrow and the progress view
        // one shared size.
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        mFinishDuration = ta.getInt(9, mFinishDuration);
        // Read before the visibility is set near the end of the constructor, so an XML value
        // decides the initial state of lastUpdateView.
        enableLastUpdate = ta.getBoolean(8, enableLastUpdate);
        // The stored integer is used as a SpinnerStyle ordinal and must lie within the enum's
        // range.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, mSpinnerStyle.ordinal())];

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
        // Sizes from XML are in pixels; the fallbacks of 16 and 12 go through setTextSize(float),
        // which treats them as sp.
        if (ta.hasValue(12)) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(12, DensityUtil.dp2px(16)));
        } else {
            titleText.setTextSize(16);
        }
        if (ta.hasValue(11)) {
            agoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(11, DensityUtil.dp2px(12)));
        } else {
            agoView.setTextSize(12);
        }
        // Colors are applied only when present; setAccentColor also tints lastUpdateView, which
        // already exists because it was created above.
        if (ta.hasValue(10)) {
            setPrimaryColor(ta.getColor(10, 0));
        }
        if (ta.hasValue(0)) {
            setAccentColor(ta.getColor(0, 0));
        }
        ta.recycle();

        lastUpdateView.setId(4);
        lastUpdateView.setVisibility(enableLastUpdate ? VISIBLE : GONE);
        // lastUpdateView is appended to the center layout only after all attributes have been
        // applied.
        centerLayout.addView(lastUpdateView, lpUpdate);

        titleText.setText(isInEditMode() ? waitingText : pullDownText);

        // 设置上次刷新时间（只针对 Fragment 做处理）
        try {
            // When the context is a FragmentActivity that already holds fragments, the header
            // shows the current time and returns, leaving preferences null so nothing is saved.
            if (context instanceof FragmentActivity) {
                final FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                if (manager != null) {
                    final List<Fragment> fragList = manager.getFragments();
                    if (fragList != null && fragList.size() > 0) {
                        setLastUpdateTime(new Date());
                        // Returning here skips the key and preferences setup below.
                        return;
                    }
                }
            }
        } catch (final Throwable e) {
            // Any Throwable from the lookup is printed, and the preferences path below then runs
            // as the fallback.
            e.printStackTrace();
        }

        // For a context class named MainActivity in package app, the key becomes
        // LAST_UPDATE_TIMEapp.MainActivity.
        lastUpdateKey = lastUpdateKey + context.getClass().getName();
        preferences = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
        // With no stored value the current time is used, and outside the layout editor
        // setLastUpdateTime writes it straight back, so the key exists after the first
        // construction.
        setLastUpdateTime(new Date(preferences.getLong(lastUpdateKey, System.currentTimeMillis())));
    }
}
