package androidx.media3.session;

import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.model.MediaServer;

import app.audio.dsp.Samples;

import okhttp3.Credentials;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Media-server store (a JSON array under "mediaServerKey"), install-referrer logging, the
 * status-bar helpers, basic-auth credentials and impulse-response preparation.
 */
public final class v_2 {
    private static final String TAG = "InstallReferrerClient";

    /**
     * Which dark status-bar mode worked: 2 MIUI, 3 Flyme.
     */
    public static int a;

    private v_2() {
    }

    /**
     * The saved media servers, in the order they were added.
     */
    public static List<MediaServer> y() {
        MediaServer[] servers = GsonUtils.fromJson(SPStaticUtils.getString("mediaServerKey"), MediaServer[].class);
        return servers == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(servers));
    }

    public static void A(String message) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, message);
        }
    }

    public static void B(String message) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, message);
        }
    }

    /**
     * Lays the content out under a status bar of this colour.
     */
    public static void L(Window window, int color) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    /**
     * Dark status-bar icons through MIUI's extra window flags; false when the system has none.
     */
    public static boolean b(Window window, boolean dark) {
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Dark status-bar icons through Flyme's window flag; false when the system has none.
     */
    public static boolean a(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(attributes);
            meizuFlags.setInt(attributes, dark ? (value | bit) : (value & ~bit));
            window.setAttributes(attributes);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The Authorization value for HTTP basic auth.
     */
    public static String d(String username, String password, Charset charset) {
        return Credentials.basic(username, password, charset);
    }

    /**
     * An impulse response made ready for convolution (Samples.kernel).
     */
    public static float[] E(float[] impulse) {
        return Samples.kernel(impulse);
    }
}
