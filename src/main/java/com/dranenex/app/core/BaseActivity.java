package com.dranenex.app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.utilcode.util.SPStaticUtils;

import com.xuexiang.xpage.base.XPageActivity;

/**
 * Base of the app's activities and the container that pages opened in a new activity are put into
 * (MyApp hands it to PageConfig). A subclass with its own layout returns its binding from
 * createBinding; the others get a plain page container.
 */
public class BaseActivity<VB extends z1.a_2> extends XPageActivity {
    /** The binding createBinding returned, or null when the activity has no layout of its own. */
    public VB binding;

    /** Inflates the activity's layout; null for the plain page container. */
    public z1.a_2 createBinding(LayoutInflater inflater) {
        return null;
    }

    /** Runs before the activity is created, e.g. to style the window. */
    public void onPreCreate() {
    }

    /** Whether a swipe from the screen edge may close the activity. */
    public boolean isSlideBackEnabled() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The theme chosen in Settings: themeMode 0 follows the system, 1 is light, 2 is dark.
        AppCompatDelegate.setDefaultNightMode(new int[] {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES}[SPStaticUtils.getInt("themeMode", 0)]);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate();
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initContentView() {
        binding = (VB) createBinding(getLayoutInflater());
        if (binding != null) {
            setContentView(binding.getRoot());
        } else {
            super.initContentView();
        }
    }
}
