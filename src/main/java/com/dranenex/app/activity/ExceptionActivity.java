/*
 * Shows ExceptionFragment full screen, passing along the launching intent's extras. Before
 * creation it sets the window colour and picks a status-bar handling branch from v_2.a, caching
 * the choice when it starts at 0. Slide-back is disabled, and the Home and Back keys are swallowed
 * so the page cannot be left that way.
 */
package com.dranenex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.media3.session.v_2;

import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.fragment.ExceptionFragment;

import app.ui2.GlobalLayoutHolder;

public class ExceptionActivity extends BaseActivity {

    @Override
    public final void onPreCreate() {
        v_2.L(getWindow(), Color.WHITE);
        // A value of 0 means no branch has been chosen yet; cases 2 and 3 replay the choice stored
        // by case 0.
        switch (v_2.a) {
            case 1: {
                final Window window = getWindow();
                if (window != null) {
                    final Class<? extends Window> class1 = window.getClass();
                    final Class<?>[] types = {Integer.TYPE, Integer.TYPE};
                    try {
                        // A vendor-specific window class is looked up by reflection; on devices
                        // without it the exception is swallowed and nothing else is applied.
                        final Class<?> forName = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        final int int1 = forName.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(forName);
                        class1.getMethod("setExtraFlags", types).invoke(window, int1, int1);
                        break;
                    }
                    catch (Exception ex) {
                        break;
                    }
                }
                break;
            }
            case 2: {
                v_2.b(getWindow(), true);
                break;
            }
            case 3: {
                v_2.a(getWindow(), true);
                break;
            }
            case 0: {
                // When v_2.b returns true, 2 is stored; otherwise v_2.a is applied and 3 is
                // stored, so later calls skip the probing.
                if (v_2.b(getWindow(), true)) {
                    v_2.a = 2;
                    break;
                }
                v_2.a(getWindow(), true);
                v_2.a = 3;
                break;
            }
        }
    }

    @Override
    public final boolean isSlideBackEnabled() {
        return false;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.openPage(ExceptionFragment.class, this.getIntent().getExtras());
    }

    @Override
    public final boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        int state = GlobalLayoutHolder.initialValue;
        // Key codes 3 (Home) and 4 (Back) return false without reaching the superclass; all other
        // keys are handled normally.
        return n != 3 && n != 4 && super.onKeyDown(n, keyEvent);
    }
}
