/*
 * Full-window dimming overlay configured from a GuideCaseBuilder. The constructor resolves the
 * text, anchor and paints from the builder. show() measures the focus area against the window's
 * decor view and then attaches the overlay. onDraw paints the dim layer and erases a circle or
 * rounded rectangle around the anchor. A tap runs the builder's click listener and then
 * dismiss(false), which detaches the view, notifies both listeners and, only when not skipped,
 * runs onRemoved.
 */
package com.dranenex.app.widget.guidview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.PreDrawCallback;

/**
 * A full-window overlay that dims the screen, leaves a hole around the target view (if any) and
 * shows the guide text; a tap closes it. Shown through guide.GuideCaseHelper.
 */
public class GuideCaseView extends FrameLayout {

    public final Activity context;
    public final GuideCaseBuilder builder;
    public final View targetView;
    public int centerX;
    public int centerY;
    public int focusWidth;
    public int focusHeight;
    public int focusRadius;
    public int focusCenterX;
    public int focusCenterY;
    public long animationDuration;

    /** Called once this overlay is removed (the queue shows the next one). */
    public Runnable onRemoved;

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView messageView;

    public GuideCaseView(GuideCaseBuilder builder) {
        super(builder.activity);
        this.context = builder.activity;
        this.builder = builder;
        this.targetView = builder.anchor();
        this.animationDuration = builder.animationDuration;
        setWillNotDraw(false);
        // The software layer gives the view its own bitmap, so the CLEAR paint leaves see-through
        // pixels there instead of drawing black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dimPaint.setColor(builder.backgroundColor != 0 ? builder.backgroundColor : Color.argb(0xB0, 0, 0, 0));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        messageView = new TextView(context);
        messageView.setText(builder.message());
        messageView.setTextColor(builder.textColor != 0 ? builder.textColor : Color.WHITE);
        if (builder.messageSize() > 0) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.messageSize());
        }
        // The default padding is 16 dp; at density 2.75 that is 44 px on each side.
        int pad = builder.padding > 0 ? builder.padding : (int) (16 * getResources().getDisplayMetrics().density);
        messageView.setPadding(pad, pad, pad, pad);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setClickable(true);
        // The caller's click listener runs before the overlay is removed and the listeners are
        // told.
        setOnClickListener(v -> {
            if (builder.clickListener != null) {
                builder.clickListener.onClick(v);
            }
            dismiss(false);
        });
    }

    public String getGuideId() {
        // Overlays without an id fall back to their message, so two of them with the same text
        // report the same id.
        return builder.id != null ? builder.id : builder.message();
    }

    /** Adds the overlay to the activity's window. */
    public void show() {
        ViewGroup root = (ViewGroup) context.getWindow().getDecorView();
        // Measuring reads the current on-screen positions and sizes, so the target should already
        // be laid out when show() is called.
        measureFocus(root);
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (animationDuration > 0 && isHardwareAccelerated()) {
            getViewTreeObserver().addOnPreDrawListener(new PreDrawCallback(this));
        }
    }

    private void measureFocus(ViewGroup root) {
        if (targetView == null) {
            centerX = root.getWidth() / 2;
            centerY = root.getHeight() / 2;
            return;
        }
        int[] target = new int[2];
        int[] origin = new int[2];
        targetView.getLocationInWindow(target);
        root.getLocationInWindow(origin);
        // Example: a 100x40 target with highTargetPadding 8 and offset 4 gives extra 12, a 124x64
        // focus area and focusRadius 62.
        int extra = builder.highTargetPadding + builder.offset;
        focusWidth = (builder.highTargetWidth > 0 ? builder.highTargetWidth : targetView.getWidth()) + 2 * extra;
        focusHeight = (builder.highTargetHeight > 0 ? builder.highTargetHeight : targetView.getHeight()) + 2 * extra;
        // Subtracting the root's window origin turns the target's window position into root
        // coordinates; the centre always uses the target's real size, so highTargetWidth or
        // highTargetHeight widens the hole evenly around it.
        focusCenterX = target[0] - origin[0] + targetView.getWidth() / 2;
        focusCenterY = target[1] - origin[1] + targetView.getHeight() / 2;
        focusRadius = Math.max(focusWidth, focusHeight) / 2;
        centerX = focusCenterX;
        centerY = focusCenterY;
        // the text goes to the half of the window the target is not in
        LayoutParams params = (LayoutParams) messageView.getLayoutParams();
        // Example: with a 2000 px tall root and the focus centre at 1500, the text is placed at
        // the top.
        params.gravity = focusCenterY > root.getHeight() / 2 ? Gravity.TOP : Gravity.BOTTOM;
        messageView.setLayoutParams(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        if (targetView != null && focusWidth > 0) {
            // If any one of the three shape fields equals 1, a rounded rectangle is drawn;
            // otherwise the hole is a circle of focusRadius.
            boolean rect = builder.shape == 1 || builder.focusShape == 1 || builder.highTargetGraphStyle == 1;
            if (rect) {
                // The corner radius defaults to 16 dp when highTargetCorner is not positive.
                float corner = builder.highTargetCorner > 0 ? builder.highTargetCorner : 16 * getResources().getDisplayMetrics().density;
                RectF r = new RectF(focusCenterX - focusWidth / 2f, focusCenterY - focusHeight / 2f,
                        focusCenterX + focusWidth / 2f, focusCenterY + focusHeight / 2f);
                canvas.drawRoundRect(r, corner, corner, clearPaint);
            } else {
                canvas.drawCircle(focusCenterX, focusCenterY, focusRadius, clearPaint);
            }
        }
        super.onDraw(canvas);
    }

    /** Removes the overlay; skipped tells the listeners it was not tapped away. */
    public void dismiss(boolean skipped) {
        ViewGroup parent = (ViewGroup) getParent();
        // The parent is null when the overlay was never shown or was already removed; the
        // listeners are still called in that case.
        if (parent != null) {
            parent.removeView(this);
        }
        // If the same object is set as both listener and dismissListener, it is called twice.
        for (GuideListener l : new GuideListener[]{builder.listener, builder.dismissListener}) {
            if (l == null) continue;
            if (skipped) {
                l.onSkipped(getGuideId());
            } else {
                l.onDismiss(getGuideId());
            }
        }
        // A skipped overlay does not run onRemoved, so clearing a queue does not advance it to the
        // next overlay.
        if (!skipped && onRemoved != null) {
            onRemoved.run();
        }
    }
}
