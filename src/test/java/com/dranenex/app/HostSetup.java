package com.dranenex.app;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Puts this machine's served programs where the app looks for its bundled ones. */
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
}
