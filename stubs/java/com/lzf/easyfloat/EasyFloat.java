// Stand-in for EasyFloat's com.lzf.easyfloat.EasyFloat (not served): shows a view inflated from a
// layout in its own window (an application overlay, which needs the overlay permission, asked for
// from the activity when missing), lets the user drag it, and shows, hides or removes it by tag.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionFragment;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {
    private static final String DEFAULT_TAG = "default";
    private static final Map<String, Window> windows = new HashMap<>();

    private EasyFloat() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static void show(String tag) {
        Window window = windows.get(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.view.setVisibility(View.VISIBLE);
            if (window.config.getCallbacks() != null) {
                window.config.getCallbacks().show(window.view);
            }
        }
    }

    public static void hide(String tag) {
        Window window = windows.get(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.view.setVisibility(View.GONE);
            if (window.config.getCallbacks() != null) {
                window.config.getCallbacks().hide(window.view);
            }
        }
    }

    public static void dismiss(String tag) {
        Window window = windows.remove(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.windowManager.removeViewImmediate(window.view);
            if (window.config.getCallbacks() != null) {
                window.config.getCallbacks().dismiss();
            }
        }
    }

    public static boolean isShow(String tag) {
        Window window = windows.get(tag == null ? DEFAULT_TAG : tag);
        return window != null && window.view.getVisibility() == View.VISIBLE;
    }

    public static View getFloatView(String tag) {
        Window window = windows.get(tag == null ? DEFAULT_TAG : tag);
        return window == null ? null : window.view;
    }

    private static final class Window {
        final FloatConfig config;
        final View view;
        final WindowManager windowManager;

        Window(FloatConfig config, View view, WindowManager windowManager) {
            this.config = config;
            this.view = view;
            this.windowManager = windowManager;
        }
    }

    public static final class Builder implements OnPermissionResult {
        private final Context context;
        private final FloatConfig config = new FloatConfig();

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            config.setLayoutId(layoutId);
            config.setInvokeView(invokeView);
            return this;
        }

        public Builder setLayout(int layoutId) {
            return setLayout(layoutId, null);
        }

        public Builder setTag(String tag) {
            config.setFloatTag(tag);
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            config.setDragEnable(dragEnable);
            return this;
        }

        public Builder setGravity(int gravity) {
            config.setGravity(gravity);
            return this;
        }

        public Builder setLayoutChangedGravity(int gravity) {
            config.setLayoutChangedGravity(gravity);
            return this;
        }

        public Builder setLocation(int x, int y) {
            config.setLocationPair(new Pair<>(x, y));
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            config.setShowPattern(showPattern);
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            config.setCallbacks(callbacks);
            return this;
        }

        /** Shows the window now when overlays are allowed, else asks for the permission first. */
        public void show() {
            if (config.getLayoutId() == null) {
                created(false, "No layout exception. You need to set up the layout file.", null);
                return;
            }
            boolean needsOverlay = config.getShowPattern() != ShowPattern.CURRENT_ACTIVITY;
            if (!needsOverlay || Settings.canDrawOverlays(context)) {
                createWindow();
                return;
            }
            Activity activity = findActivity(context);
            if (activity == null) {
                created(false, "Context exception. Request Permission need to pass in a activity context.", null);
            } else {
                PermissionFragment.requestPermission(activity, this);
            }
        }

        @Override
        public void permissionResult(boolean isOpen) {
            if (isOpen) {
                createWindow();
            } else {
                created(false, "No permission exception. You need to turn on overlay permissions.", null);
            }
        }

        private void created(boolean isCreated, String msg, View view) {
            if (config.getCallbacks() != null) {
                config.getCallbacks().createdResult(isCreated, msg, view);
            }
        }

        private void createWindow() {
            String tag = config.getFloatTag() == null ? DEFAULT_TAG : config.getFloatTag();
            if (windows.containsKey(tag)) {
                created(false, "Tag exception. You need to set different EasyFloat tag.", null);
                return;
            }
            boolean overlay = config.getShowPattern() != ShowPattern.CURRENT_ACTIVITY;
            Activity activity = findActivity(context);
            Context windowContext = overlay || activity == null ? context.getApplicationContext() : activity;
            WindowManager windowManager = (WindowManager) windowContext.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = overlay ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_APPLICATION;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            // The gravities given through setGravity and setLayoutChangedGravity are stored but
            // never applied in this stub, so the window always starts at the top-start corner plus
            // any setLocation offset, unlike EasyFloat, which places the window by the gravity it
            // is given.
            params.gravity = Gravity.START | Gravity.TOP;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            Pair<Integer, Integer> location = config.getLocationPair();
            if (location != null) {
                params.x = location.first;
                params.y = location.second;
            }
            View view = LayoutInflater.from(windowContext).inflate(config.getLayoutId(), null);
            if (config.getDragEnable()) {
                view.setOnTouchListener(new DragListener(config, windowManager, params));
            }
            try {
                windowManager.addView(view, params);
            } catch (RuntimeException e) {
                created(false, e.toString(), null);
                return;
            }
            windows.put(tag, new Window(config, view, windowManager));
            if (config.getInvokeView() != null) {
                config.getInvokeView().invoke(view);
            }
            created(true, null, view);
        }

        private static Activity findActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }

    /** Moves the window with the finger. */
    private static final class DragListener implements View.OnTouchListener {
        private final FloatConfig config;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params;
        private float lastX;
        private float lastY;
        private boolean dragged;

        DragListener(FloatConfig config, WindowManager windowManager, WindowManager.LayoutParams params) {
            this.config = config;
            this.windowManager = windowManager;
            this.params = params;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            OnFloatCallbacks callbacks = config.getCallbacks();
            if (callbacks != null) {
                callbacks.touchEvent(v, event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    dragged = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    if (!dragged && Math.abs(dx) < 2 && Math.abs(dy) < 2) {
                        return false;
                    }
                    dragged = true;
                    params.x += (int) dx;
                    params.y += (int) dy;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    windowManager.updateViewLayout(v, params);
                    if (callbacks != null) {
                        callbacks.drag(v, event);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragged && callbacks != null) {
                        callbacks.dragEnd(v);
                    }
                    return dragged;
                default:
                    return false;
            }
        }
    }
}
