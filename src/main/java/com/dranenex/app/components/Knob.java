package com.dranenex.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

import app.dialog.ActionListener;
import app.dialog.KnobValueListener;
import app.springconfig.ViewTouchHandler;

/**
 * The app's rotary knob, on the library Knob's ring arithmetic and drawing: numberOfStates states
 * spread between minAngle and maxAngle (degrees, 0 straight up, growing clockwise). Touches go
 * through ViewTouchHandler mode 2 (swipeMode 0 tap, 1 vertical, 2 horizontal, 3 both axes, 4
 * circular drag after a long press); the indicator follows a spring
 * (KnobValueListener kind 0 copies its value into springValue). A click does clickBehaviour: 0
 * nothing, 1 next state, 2 previous state, 3 back to defaultState, 4 a menu of the states
 * (ActionListener mode 0), 5 the user action.
 */
public class Knob extends View {
    public boolean enabled = true;
    public int swipeMode = 1;
    public int swipeX;
    public int swipeY;
    public boolean swiping;
    public int swipeThreshold = 30;
    public boolean animate = true;
    public int previousState;
    public int currentState;
    public int defaultState;
    public boolean wrapAround = true;
    public long touchDownTime;
    public boolean longPressed;
    public float centerX;
    public float centerY;
    public int numberOfStates = 6;
    public float minAngle = 0f;
    public float maxAngle = 360f;
    public double springValue;
    public int clickBehaviour = 1;
    public Runnable userBehaviour;
    public final Spring spring;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Knob(Context context) {
        this(context, null);
    }

    public Knob(Context context, AttributeSet attrs) {
        super(context, attrs);
        spring = SpringSystem.create().createSpring();
        spring.addListener(new KnobValueListener(0, this));
        setOnTouchListener(new ViewTouchHandler(this, 2));
    }

    /** The angle in [0, 2π). */
    public static double normalizeAngle(double angle) {
        return it.beppi.knoblibrary.Knob.f(angle);
    }

    public void setClickBehaviour(int clickBehaviour) {
        this.clickBehaviour = clickBehaviour;
    }

    public void setUserBehaviour(Runnable userBehaviour) {
        this.userBehaviour = userBehaviour;
    }

    /** Brings currentState back into 0..numberOfStates-1, round the ring. */
    public final void normalizeState() {
        currentState = it.beppi.knoblibrary.Knob.ringState(currentState, numberOfStates);
    }

    /** Moves the indicator to the current state, through the spring when animated. */
    public final void applyState(boolean animate) {
        if (animate) {
            spring.setEndValue(currentState);
        } else {
            spring.setCurrentValue(currentState);
            spring.setEndValue(currentState);
            springValue = currentState;
            postInvalidate();
        }
    }

    /** Next state; without wrap-around the last state stays. */
    public final void nextState(boolean animate) {
        previousState = currentState;
        currentState++;
        if (!wrapAround && currentState >= numberOfStates) {
            currentState = numberOfStates - 1;
        }
        normalizeState();
        applyState(animate);
    }

    public final void setState(int state) {
        previousState = currentState;
        currentState = state;
        normalizeState();
        applyState(animate);
    }

    public final void handleClick(View view) {
        switch (clickBehaviour) {
            case 1:
                nextState(animate);
                return;
            case 2:
                previousState = currentState;
                currentState--;
                if (!wrapAround && currentState < 0) {
                    currentState = 0;
                }
                normalizeState();
                applyState(animate);
                return;
            case 3:
                setState(defaultState);
                return;
            case 4: {
                // Item ids are the states plus one.
                PopupMenu menu = new PopupMenu(getContext(), view);
                for (int i = 0; i < numberOfStates; i++) {
                    menu.getMenu().add(Menu.NONE, i + 1, i, String.valueOf(i));
                }
                menu.setOnMenuItemClickListener(new ActionListener(this, 0));
                menu.show();
                return;
            }
            case 5:
                if (userBehaviour != null) {
                    userBehaviour.run();
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        it.beppi.knoblibrary.Knob.drawKnob(this, canvas, paint, enabled, centerX, centerY, numberOfStates, minAngle, maxAngle, springValue);
    }
}
