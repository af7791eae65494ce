// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart
// (com.github.PhilJay:MPAndroidChart, not served): a view that draws the line data it is given
// on its axes (range, labels, grid, zero and limit lines), with the description, the no-data text,
// an x/y reveal animation, drag and pinch zoom, and a marker at the value the user taps.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class LineChart extends View {
    private final Description description = new Description();
    /**
     * The legend is kept only for its settings and is never drawn in this stub, while the library
     * draws it by default.
     */
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF content = new RectF();
    private final float density;

    private LineData data;
    private IMarker marker;
    private Highlight highlight;
    private Entry highlightEntry;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean drawGridBackground;
    private float zoomX = 1f;
    private float zoomY = 1f;
    /** Left edge of the visible x range, as a fraction of the whole range. */
    private float offsetX;
    private float offsetY;
    private float phaseX = 1f;
    private float phaseY = 1f;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(e);
                }
                highlightAt(e.getX());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onChartDoubleTapped(e);
                }
                if (doubleTapToZoom) {
                    zoom(scaleXEnabled ? 1.4f : 1f, scaleYEnabled ? 1.4f : 1f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragEnabled || content.width() <= 0) {
                    return false;
                }
                offsetX = clampOffset(offsetX + distanceX / content.width() / zoomX, zoomX);
                offsetY = clampOffset(offsetY - distanceY / content.height() / zoomY, zoomY);
                if (gestureListener != null) {
                    gestureListener.onChartTranslate(e2, -distanceX, -distanceY);
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (gestureListener != null) {
                    gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                // A fling moves nothing in this stub; the library by default keeps the chart
                // sliding after a drag is released (drag deceleration).
                return false;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float sx = scaleXEnabled ? factor : 1f;
                // Without pinch zoom, this stub zooms y only when x scaling is off; the library
                // instead zooms x or y alone, according to which way the fingers spread.
                float sy = scaleYEnabled && (pinchZoom || !scaleXEnabled) ? factor : 1f;
                zoom(sx, sy, detector.getFocusX(), detector.getFocusY());
                if (gestureListener != null) {
                    // The event argument is always null in this stub; the library passes the
                    // MotionEvent of the pinch.
                    gestureListener.onChartScale(null, sx, sy);
                }
                return true;
            }
        });
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
        this.highlightEntry = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public boolean isEmpty() {
        return data == null || data.getEntryCount() <= 0;
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            xAxis.calculate(data.getXMin(), data.getXMax());
            axisLeft.calculate(data.getYMin(), data.getYMax());
            axisRight.calculate(data.getYMin(), data.getYMax());
        }
        invalidate();
    }

    public void clear() {
        setData(null);
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
        this.scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        this.gestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    /** Zooms by the factors (1 keeps the zoom) around the point given in view pixels. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float fx = content.width() > 0 ? (x - content.left) / content.width() : 0f;
        float fy = content.height() > 0 ? (content.bottom - y) / content.height() : 0f;
        float newZoomX = Math.max(1f, zoomX * scaleX);
        float newZoomY = Math.max(1f, zoomY * scaleY);
        offsetX = clampOffset(offsetX + fx / zoomX - fx / newZoomX, newZoomX);
        offsetY = clampOffset(offsetY + fy / zoomY - fy / newZoomY, newZoomY);
        zoomX = newZoomX;
        zoomY = newZoomY;
        invalidate();
    }

    public void fitScreen() {
        zoomX = 1f;
        zoomY = 1f;
        offsetX = 0f;
        offsetY = 0f;
        invalidate();
    }

    public float getScaleX() {
        return zoomX;
    }

    public float getScaleY() {
        return zoomY;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animX = ValueAnimator.ofFloat(0f, 1f);
        animX.setDuration(durationMillisX);
        animX.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        ValueAnimator animY = ValueAnimator.ofFloat(0f, 1f);
        animY.setDuration(durationMillisY);
        animY.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        phaseY = 0f;
        if (durationMillisX > durationMillisY) {
            animX.start();
            animY.start();
        } else {
            animY.start();
            animX.start();
        }
    }

    public void highlightValue(Highlight h) {
        highlight = h;
        highlightEntry = null;
        if (h != null && data != null && h.getDataSetIndex() < data.getDataSetCount()) {
            for (Entry e : data.getDataSetByIndex(h.getDataSetIndex()).getValues()) {
                if (e.getX() == h.getX() && e.getY() == h.getY()) {
                    highlightEntry = e;
                    break;
                }
            }
        }
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlight == null ? null : new Highlight[]{highlight};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || isEmpty()) {
            // In this stub, touches on a chart with touch off or with no entries get View's own
            // result, which is true for a clickable view; the library returns false there and
            // still handles touches when data is set but has no entries.
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && gestureListener != null) {
            gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureListener != null) {
            // The gesture passed here is always NONE in this stub; the library passes the kind of
            // gesture that just ended, such as a drag, a zoom or a tap.
            gestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.NONE);
        }
        if (handled && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled;
    }

    private static float clampOffset(float offset, float zoom) {
        return Math.max(0f, Math.min(offset, 1f - 1f / zoom));
    }

    private void highlightAt(float px) {
        if (data == null || content.width() <= 0) {
            return;
        }
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (!sets.get(i).isVisible()) {
                continue;
            }
            for (Entry e : sets.get(i).getValues()) {
                // Only the horizontal pixel distance picks the entry in this stub, and a tap at
                // any distance selects one; the library also weighs the vertical distance to the
                // tap and ignores taps beyond its maximum highlight distance.
                float d = Math.abs(toPixelX(e.getX()) - px);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = e;
                    bestSet = i;
                }
            }
        }
        if (best == null || (highlightEntry == best)) {
            highlight = null;
            highlightEntry = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
            highlightEntry = best;
            if (selectionListener != null) {
                selectionListener.onValueSelected(best, highlight);
            }
        }
        invalidate();
    }

    private float visibleMinX() {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return xAxis.getAxisMinimum() + range * offsetX;
    }

    private float visibleRangeX() {
        return (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) / zoomX;
    }

    private float visibleMinY() {
        // Every y position uses the left axis range in this stub, including the right axis labels
        // and its limit lines; the library scales each data set and the right axis by the axis
        // each depends on.
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        return axisLeft.getAxisMinimum() + range * offsetY;
    }

    private float visibleRangeY() {
        return (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) / zoomY;
    }

    private float toPixelX(float x) {
        return content.left + (x - visibleMinX()) / visibleRangeX() * content.width();
    }

    private float toPixelY(float y) {
        return content.bottom - (y - visibleMinY()) / visibleRangeY() * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(noDataTextColor);
                paint.setTextSize(12f * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());

        float labelSpace = 36f * density;
        float textHeight = 14f * density;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP
                || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        content.set(getPaddingLeft() + (axisLeft.isEnabled() ? labelSpace + axisLeft.getXOffset() * density : 8f * density),
                getPaddingTop() + (xAxis.isEnabled() && xTop ? textHeight : 8f * density),
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? labelSpace : 8f * density),
                getHeight() - getPaddingBottom() - (xAxis.isEnabled() && xBottom ? textHeight : 8f * density)
                        - (description.isEnabled() ? textHeight : 0f));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawXAxis(canvas, xTop, xBottom);
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);

        canvas.save();
        canvas.clipRect(content);
        drawLimitLines(canvas);
        for (LineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(canvas, set);
            }
        }
        canvas.restore();

        if (description.isEnabled() && description.getText() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(description.getTextSize() * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - description.getXOffset() * density,
                    getHeight() - getPaddingBottom() - description.getYOffset() * density, paint);
        }
        drawHighlight(canvas);
    }

    private int labelCount(AxisBase axis, float range) {
        int count = axis.getLabelCount();
        if (axis.isGranularityEnabled() && axis.getGranularity() > 0) {
            count = (int) Math.max(2, Math.min(count, range / axis.getGranularity() + 1));
        }
        return count;
    }

    private void drawXAxis(Canvas canvas, boolean top, boolean bottom) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float min = visibleMinX();
        float range = visibleRangeX();
        int count = labelCount(xAxis, range);
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float value = min + range * i / (count - 1);
            float px = toPixelX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density * 0.5f);
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                String label = xAxis.getFormattedLabel(value);
                if (bottom) {
                    canvas.drawText(label, px, content.bottom + paint.getTextSize() + 2f * density, paint);
                }
                if (top) {
                    canvas.drawText(label, px, content.top - 4f * density, paint);
                }
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(xAxis.getGridColor());
            if (bottom) {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
            if (top) {
                canvas.drawLine(content.left, content.top, content.right, content.top, paint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float min = visibleMinY();
        float range = visibleRangeY();
        int count = labelCount(axis, range);
        paint.setTextSize(axis.getTextSize() * density);
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < count; i++) {
            float value = min + range * i / (count - 1);
            float py = toPixelY(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density * 0.5f);
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                float px = left ? content.left - 4f * density : content.right + 4f * density;
                canvas.drawText(axis.getFormattedLabel(value), px, py + paint.getTextSize() / 3f, paint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && min <= 0 && min + range >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(axis.getZeroLineWidth() * density);
            paint.setColor(axis.getZeroLineColor());
            float py = toPixelY(0);
            canvas.drawLine(content.left, py, content.right, py, paint);
        }
    }

    private void drawLimitLines(Canvas canvas) {
        paint.setTextAlign(Paint.Align.LEFT);
        for (LimitLine line : axisLeft.getLimitLines()) {
            float py = toPixelY(line.getLimit());
            drawLimitLine(canvas, line, content.left, py, content.right, py);
        }
        for (LimitLine line : axisRight.getLimitLines()) {
            float py = toPixelY(line.getLimit());
            drawLimitLine(canvas, line, content.left, py, content.right, py);
        }
        for (LimitLine line : xAxis.getLimitLines()) {
            float px = toPixelX(line.getLimit());
            drawLimitLine(canvas, line, px, content.top, px, content.bottom);
        }
    }

    private void drawLimitLine(Canvas canvas, LimitLine line, float x0, float y0, float x1, float y1) {
        if (!line.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(line.getLineColor());
        paint.setStrokeWidth(line.getLineWidth() * density);
        paint.setPathEffect(line.getDashPathEffect());
        path.reset();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        String label = line.getLabel();
        if (label != null && !label.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(line.getTextSize() * density);
            paint.setColor(line.getTextColor());
            boolean leftSide = line.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP
                    || line.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
            boolean topSide = line.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP
                    || line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
            paint.setTextAlign(leftSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float tx = leftSide ? content.left + 4f * density : content.right - 4f * density;
            float ty = topSide ? y0 - 4f * density : y0 + paint.getTextSize() + 2f * density;
            canvas.drawText(label, tx, ty, paint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        int count = Math.max(1, (int) Math.ceil(values.size() * phaseX));
        float baseY = toPixelY(Math.max(visibleMinY(), Math.min(0f, visibleMinY() + visibleRangeY())));
        path.reset();
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < count; i++) {
            Entry e = values.get(i);
            float px = toPixelX(e.getX());
            float py = baseY + (toPixelY(e.getY()) - baseY) * phaseY;
            if (i == 0) {
                path.moveTo(px, py);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(px, prevY);
                path.lineTo(px, py);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER
                    || set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                // Both bezier modes use midpoint control points in this stub, which matches the
                // library's horizontal bezier; the library's cubic bezier instead derives its
                // control points from neighbouring entries and the set's cubic intensity.
                float midX = (prevX + px) / 2f;
                path.cubicTo(midX, prevY, midX, py, px, py);
            } else {
                path.lineTo(px, py);
            }
            prevX = px;
            prevY = py;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * density);
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);

        paint.setTextSize(set.getValueTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            Entry e = values.get(i);
            float px = toPixelX(e.getX());
            float py = baseY + (toPixelY(e.getY()) - baseY) * phaseY;
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, set.getCircleRadius() * density, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, set.getCircleRadius() * density / 2f, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                String text = set.getValueFormatter() != null ? set.getValueFormatter().getPointLabel(e)
                        : String.format("%.1f", e.getY());
                canvas.drawText(text, px, py - 6f * density, paint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlightEntry == null) {
            return;
        }
        float px = toPixelX(highlightEntry.getX());
        float py = toPixelY(highlightEntry.getY());
        if (px < content.left || px > content.right) {
            return;
        }
        highlight.setDraw(px, py);
        LineDataSet set = data.getDataSetCount() > highlight.getDataSetIndex()
                ? data.getDataSetByIndex(highlight.getDataSetIndex()) : null;
        if (set != null && set.isHighlightIndicatorsEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(Color.rgb(255, 187, 115));
            canvas.drawLine(px, content.top, px, content.bottom, paint);
            canvas.drawLine(content.left, py, content.right, py, paint);
        }
        if (marker != null) {
            marker.refreshContent(highlightEntry, highlight);
            marker.draw(canvas, px, py);
        }
    }
}
