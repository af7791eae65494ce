package com.dranenex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.SettingUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.List;

import app.eventbus.MessageBus;

/**
 * Puts this machine's served programs where the app looks for its bundled ones, and holds the
 * set-up the app's tests share: a fresh start, MainActivity with its playback service, test WAVs.
 */
public final class HostSetup {
    private HostSetup() {
    }

    /** Links Debian's ffmpeg as nativeLibraryDir/libffmpeg.so, the program the app runs. */
    public static File installFfmpeg(Context context) throws Exception {
        // Robolectric leaves nativeLibraryDir unset: give the app one, as an install would.
        if (context.getApplicationInfo().nativeLibraryDir == null) {
            context.getApplicationInfo().nativeLibraryDir = new File(context.getFilesDir().getParentFile(), "lib").getPath();
        }
        File dir = new File(context.getApplicationInfo().nativeLibraryDir);
        dir.mkdirs();
        File target = new File(dir, "libffmpeg.so");
        if (!target.exists()) {
            Path ffmpeg = Paths.get("/usr/bin/ffmpeg");
            Files.createSymbolicLink(target.toPath(), ffmpeg);
        }
        return target;
    }

    /**
     * utilcode keeps the activities of earlier tests in a static list and starts new activities
     * from the newest of them; a test that follows an activity start clears that list first.
     */
    public static void forgetEarlierActivities() throws Exception {
        Class<?> impl = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        java.lang.reflect.Field instance = impl.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        java.lang.reflect.Field list = impl.getDeclaredField("mActivityList");
        list.setAccessible(true);
        ((java.util.List<?>) list.get(instance.get(null))).clear();
    }

    /** AppCompat restyles every activity it still knows when the night mode changes, earlier tests' too. */
    public static void forgetStyledActivities() throws Exception {
        java.lang.reflect.Field delegates = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    /**
     * Forgets what earlier tests left behind (utilcode's application, their activities, saved settings, bus listeners and play queue)
     * and agrees to the privacy terms, as a user past the first start has.
     */
    public static void freshStart() throws Exception {
        // utilcode keeps the application it met first; the stores reach their files through it
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        forgetEarlierActivities();
        forgetStyledActivities();
        SPStaticUtils.clear();
        // pages and services of earlier tests stay subscribed to the static bus
        MessageBus.listeners.clear();
        // and the queue of an earlier test would still be the current one
        app.media.PlayQueue.instance = null;
        SettingUtils.setIsAgreePrivacy(true);
    }

    /** Creates the playback service and hands its binder to every bindService for it, as the system would. */
    public static MediaPlaybackService bindPlaybackService(Application app) {
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaPlaybackService.class), service.onBind(null));
        return service;
    }

    /** Starts MainActivity with the playback service bound and runs what it posted. */
    public static MainActivity startMain(Application app) {
        bindPlaybackService(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first fragment of the type among these fragments and their children, or null. */
    public static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The page of the type the activity shows; fails the test when there is none. */
    public static <T> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Picks an item of the popup menu the last tap opened, as a tap on it would. */
    public static void pickMenuItem(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MenuItem) adapter.getItem(i)).getItemId() == id) {
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("menu item " + id);
    }

    /** Writes an 8-bit mono PCM WAV file of the given rate and length. */
    public static void wav8(File file, int rate, int seconds) throws IOException {
        int bytes = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(bytes);
        for (int i = 0; i < bytes; i++) {
            b.put((byte) (128 + 60 * Math.sin(i * 0.1)));
        }
        Files.write(file.toPath(), b.array());
    }

    /** Writes a 16-bit 44.1 kHz PCM WAV file: a sine of the given pitch and level on every channel. */
    public static File wav16(File file, int channels, int seconds, int hertz, int level) throws IOException {
        int frames = seconds * 44100;
        int frame = channels * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + frames * frame).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + frames * frame).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels).putInt(44100)
                .putInt(44100 * frame).putShort((short) frame).putShort((short) 16);
        b.put("data".getBytes()).putInt(frames * frame);
        for (int i = 0; i < frames; i++) {
            short s = (short) (level * Math.sin(2 * Math.PI * hertz * i / 44100.0));
            for (int c = 0; c < channels; c++) {
                b.putShort(s);
            }
        }
        Files.write(file.toPath(), b.array());
        return file;
    }

    /** Runs the action with System.exit refused; true when it asked the process to exit. */
    public static boolean exits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** Refuses System.exit and allows everything else. */
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit refused in test");
        }

        @Override
        public void checkPermission(Permission perm) {
        }
    }
}
