/*
 * Keeps a list of timed lines with one StaticLayout each and a single float offset, the y at which
 * the first line's top is drawn. Every position goes through offsetOf, which maps a line index to
 * the offset that centres it. Offset is moved by a linear ValueAnimator (scrollToLine), by a
 * Scroller fling read back in computeScroll, and directly by drags in onScroll; stopMotion cancels
 * the first two before another takes over. The touching flag and timelineVisible decide whether
 * updateTime scrolls or only recolours. Layouts depend on the view width, so they are rebuilt on a
 * size or text-size change and lazily in onDraw.
 */
package com.dranenex.app.components.lyrics;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.dranenex.app.R;
import com.dranenex.app.model.LyricsLine;
import com.dranenex.app.utils.SongUtil;

import java.util.ArrayList;
import java.util.List;

import app.ui.list.UiActionRunnable;

/**
 * Synced lyrics view: the line playing at the time given to updateTime is drawn in the current
 * colour at the centre, the others scroll past it. Dragging shows a timeline with the time of the
 * centred line; tapping the play mark asks onSeekListener to seek there. The timeline hides again
 * four seconds after the finger lifts (UiActionRunnable mode 6).
 */
public class LrcView extends View {

    /**
     * Return true when the seek was taken; only then does the view hide the timeline and move the
     * highlight to the tapped line.
     */
    public interface OnSeekListener {
        boolean onSeek(LrcView view, long time);
    }

    private static final long TIMELINE_KEEP_MS = 4000L;

    /**
     * Expected in ascending start time: lineAt stops at the first line that starts after the given
     * time.
     */
    public final List<LyricsLine> lines = new ArrayList<>();
    /**
     * One layout per entry of lines, at the same index; left empty while the view has no width.
     */
    private final List<StaticLayout> layouts = new ArrayList<>();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint timelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnSeekListener onSeekListener;
    public int currentLine;
    /**
     * Duration in ms of the automatic scroll to a new current line; 1000 unless the
     * lrcAnimationDuration attribute sets it.
     */
    public long scrollDuration;
    /**
     * True while the user browses: shows the play mark, timeline and time, and stops updateTime
     * from scrolling.
     */
    public boolean timelineVisible;
    public String label;
    private float currentTextSize;
    private int normalTextColor;
    private int currentTextColor;
    private int timelineTextColor;
    private int timelineColor;
    private int timeTextColor;
    private float dividerHeight;
    private float padding;
    private int textGravity;
    private Drawable playDrawable;
    private float offset;
    private ValueAnimator animator;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Runnable hideTimelineRunnable = new UiActionRunnable(this, 6);
    /**
     * Set between a down and the up or cancel that ends the same gesture.
     */
    private boolean touching;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LrcView);
        // lrcTextSize wins, then lrcNormalTextSize, then 16 sp.
        currentTextSize = a.getDimension(R.styleable.LrcView_lrcTextSize, a.getDimension(R.styleable.LrcView_lrcNormalTextSize, 16 * sp));
        scrollDuration = a.getInt(R.styleable.LrcView_lrcAnimationDuration, 1000);
        normalTextColor = a.getColor(R.styleable.LrcView_lrcNormalTextColor, Color.GRAY);
        currentTextColor = a.getColor(R.styleable.LrcView_lrcCurrentTextColor, context.getColor(R.color.primary_color));
        timelineTextColor = a.getColor(R.styleable.LrcView_lrcTimelineTextColor, Color.LTGRAY);
        timelineColor = a.getColor(R.styleable.LrcView_lrcTimelineColor, 0x4DFFFFFF);
        timeTextColor = a.getColor(R.styleable.LrcView_lrcTimeTextColor, Color.LTGRAY);
        dividerHeight = a.getDimension(R.styleable.LrcView_lrcDividerHeight, 16 * dp);
        padding = a.getDimension(R.styleable.LrcView_lrcPadding, 16 * dp);
        // 0 centres the text, 1 aligns it to the start side, 2 to the end side (see buildLayouts).
        textGravity = a.getInt(R.styleable.LrcView_lrcTextGravity, 0);
        label = a.getString(R.styleable.LrcView_lrcLabel);
        if (label == null) {
            label = "No lyrics";
        }
        playDrawable = a.getDrawable(R.styleable.LrcView_lrcPlayDrawable);
        timelinePaint.setStrokeWidth(a.getDimension(R.styleable.LrcView_lrcTimelineHeight, dp));
        timePaint.setTextSize(a.getDimension(R.styleable.LrcView_lrcTimeTextSize, 12 * sp));
        a.recycle();
        timePaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(currentTextSize);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (!hasLrc()) {
                    return super.onDown(e);
                }
                // A new touch halts a running animation or fling and cancels a pending timeline
                // hide.
                stopMotion();
                removeCallbacks(hideTimelineRunnable);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!hasLrc()) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                timelineVisible = true;
                // distanceY is positive when the finger moves up, so the text follows the finger;
                // clamp keeps the first line no lower and the last line no higher than the centre.
                offset = clamp(offset - distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!hasLrc()) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                // The fling bounds are the offsets that centre the last line (the lowest value)
                // and the first line (the highest).
                scroller.fling(0, (int) offset, 0, (int) velocityY, 0, 0,
                        (int) offsetOf(lines.size() - 1), (int) offsetOf(0));
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Seeks only when the timeline is shown and the tap falls on the play mark at the
                // left of the centre row.
                if (hasLrc() && timelineVisible && onPlayMark(e)) {
                    int line = centreLine();
                    long time = lines.get(line).getStartTime();
                    if (onSeekListener != null && onSeekListener.onSeek(LrcView.this, time)) {
                        timelineVisible = false;
                        removeCallbacks(hideTimelineRunnable);
                        currentLine = line;
                        invalidate();
                        return true;
                    }
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    /** Parses LRC text (see SongUtil.loadLyricsBySeg); empty or null text shows the label. */
    public void loadLrc(String lrc) {
        stopMotion();
        lines.clear();
        layouts.clear();
        List<LyricsLine> parsed = SongUtil.loadLyricsBySeg(lrc);
        if (parsed != null) {
            lines.addAll(parsed);
        }
        currentLine = 0;
        timelineVisible = false;
        buildLayouts();
        // If the view has no width yet, layouts are empty and this gives height/2; onSizeChanged
        // recomputes it once the size is known.
        offset = offsetOf(0);
        invalidate();
    }

    /** Text size (px) of the lyric lines; the lines are laid out again. */
    public void setCurrentTextSize(float size) {
        currentTextSize = size;
        stopMotion();
        buildLayouts();
        // Re-centres the current line because the line heights, and so every offset, changed.
        offset = offsetOf(currentLine);
        invalidate();
    }

    /** Runs r now when called on the main thread, else posts it to this view. */
    public void runOnUi(Runnable r) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    public boolean hasLrc() {
        return !lines.isEmpty();
    }

    /** Moves the highlight to the line playing at time (ms) and scrolls to it. */
    public void updateTime(long time) {
        if (!hasLrc()) {
            return;
        }
        int line = lineAt(time);
        if (line != currentLine) {
            currentLine = line;
            // While the user is dragging or browsing, only the highlight changes, so the view does
            // not jump away from where they are.
            if (!timelineVisible && !touching) {
                scrollToLine(line, scrollDuration);
            } else {
                invalidate();
            }
        }
    }

    /** Scrolls so that line sits at the centre, animated over duration ms. */
    public void scrollToLine(int line, long duration) {
        stopMotion();
        // An out-of-range line only redraws, without moving.
        if (line < 0 || line >= lines.size()) {
            invalidate();
            return;
        }
        // Starts from wherever offset is now, so a scroll cut short by stopMotion continues
        // smoothly from that point.
        animator = ValueAnimator.ofFloat(offset, offsetOf(line));
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(va -> {
            offset = (float) va.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private int lineAt(long time) {
        int found = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).getStartTime() <= time) {
                found = i;
            } else {
                break;
            }
        }
        return found;
    }

    private void stopMotion() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    private int textWidth() {
        // Width left for text after padding on both sides; at least 1, so the layout builder never
        // gets a zero width.
        return Math.max(1, (int) (getWidth() - padding * 2));
    }

    private void buildLayouts() {
        layouts.clear();
        // Nothing to lay out against yet; onDraw and onSizeChanged build again once the width is
        // known.
        if (getWidth() == 0) {
            return;
        }
        Layout.Alignment align = textGravity == 1 ? Layout.Alignment.ALIGN_NORMAL
                : textGravity == 2 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        textPaint.setTextSize(currentTextSize);
        for (LyricsLine line : lines) {
            String text = line.getText() == null ? "" : line.getText();
            layouts.add(StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth())
                    .setAlignment(align).build());
        }
    }

    private float lineTop(int line) {
        float top = 0;
        for (int i = 0; i < line && i < layouts.size(); i++) {
            top += layouts.get(i).getHeight() + dividerHeight;
        }
        return top;
    }

    /** The offset that puts line's middle at the view's middle. */
    private float offsetOf(int line) {
        if (layouts.isEmpty() || line < 0) {
            return getHeight() / 2f;
        }
        // An index past the end is treated as the last line.
        line = Math.min(line, layouts.size() - 1);
        return getHeight() / 2f - lineTop(line) - layouts.get(line).getHeight() / 2f;
    }

    private float clamp(float value) {
        // offsetOf falls as the index grows, so the last line's value is the lower bound and the
        // first line's the upper.
        return Math.max(offsetOf(lines.size() - 1), Math.min(offsetOf(0), value));
    }

    private int centreLine() {
        int best = 0;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < layouts.size(); i++) {
            // Picks the line whose centring offset is nearest the current offset, which is the
            // line under the middle of the view.
            float distance = Math.abs(offsetOf(i) - offset);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    private boolean onPlayMark(MotionEvent e) {
        // The hit box is the drawable's width, or twice the padding without a drawable, measured
        // right from the padding and both above and below the centre row.
        float size = playDrawable != null ? playDrawable.getIntrinsicWidth() : padding * 2;
        return e.getX() <= padding + size && Math.abs(e.getY() - getHeight() / 2f) <= size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildLayouts();
        offset = offsetOf(currentLine);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Feeds the fling's current position into offset until the scroller finishes.
            offset = scroller.getCurrY();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (hasLrc() && timelineVisible) {
                // The timeline stays for TIMELINE_KEEP_MS after the finger lifts; onDown cancels
                // this if the user touches again.
                postDelayed(hideTimelineRunnable, TIMELINE_KEEP_MS);
            }
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreY = getHeight() / 2f;
        if (!hasLrc()) {
            textPaint.setTextSize(currentTextSize);
            textPaint.setColor(currentTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Centres the label vertically: ascent is negative, so subtracting half of descent +
            // ascent moves the baseline down to the text's middle.
            canvas.drawText(label, getWidth() / 2f, centreY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            // Restores left alignment because the same paint backs the lyric layouts.
            textPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        // Catches a width that arrived after loadLrc, or lines that changed since the last build.
        if (layouts.size() != lines.size()) {
            buildLayouts();
        }
        int centre = centreLine();
        if (timelineVisible) {
            if (playDrawable != null) {
                int half = playDrawable.getIntrinsicHeight() / 2;
                playDrawable.setBounds((int) padding / 2, (int) centreY - half,
                        (int) padding / 2 + playDrawable.getIntrinsicWidth(), (int) centreY + half);
                playDrawable.draw(canvas);
            }
            timelinePaint.setColor(timelineColor);
            canvas.drawLine(padding * 2, centreY, getWidth() - padding * 2, centreY, timelinePaint);
            timePaint.setColor(timeTextColor);
            // Start time in whole seconds, e.g. 83500 ms shows as 01:23.
            String time = DateUtils.formatElapsedTime(lines.get(centre).getStartTime() / 1000);
            canvas.drawText(time, getWidth() - padding, centreY - (timePaint.descent() + timePaint.ascent()) / 2, timePaint);
        }
        float y = offset;
        for (int i = 0; i < layouts.size(); i++) {
            StaticLayout layout = layouts.get(i);
            // Draws only lines that overlap the view vertically; y still advances past the skipped
            // ones.
            if (y + layout.getHeight() >= 0 && y <= getHeight()) {
                // The playing line keeps its colour even when it is also the centred line.
                int color = i == currentLine ? currentTextColor
                        : (timelineVisible && i == centre) ? timelineTextColor : normalTextColor;
                // The colour is set on the layout's paint just before each draw, since it is not
                // kept per layout.
                layout.getPaint().setColor(color);
                canvas.save();
                canvas.translate(padding, y);
                layout.draw(canvas);
                canvas.restore();
            }
            y += layout.getHeight() + dividerHeight;
        }
    }
}
