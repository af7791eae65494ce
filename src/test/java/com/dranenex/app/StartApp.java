package com.dranenex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command, not a test (the normal test run leaves it out): launches the app under
 * Robolectric through the manifest's launcher, runs the main looper, follows each activity it
 * starts, and saves a PNG of each window under target/start/. With -Dagree=true it answers the
 * first-start privacy sheet with "agree".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Robolectric hands bound services a null binder unless told which service answers:
        // the player service is created as Android would and answers MainActivity's bind.
        android.app.Service player = Robolectric.buildService(com.dranenex.app.service.MediaPlaybackService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.dranenex.app.service.MediaPlaybackService.class),
                player.onBind(new Intent(app, com.dranenex.app.service.MediaPlaybackService.class)));
        File dir = new File("target/start");
        dir.mkdirs();
        for (int step = 1; intent != null && step <= 4; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            save(activity.getWindow().getDecorView(), new File(dir, step + "-" + type.getSimpleName() + ".png"));
            if (Boolean.getBoolean("agree") && activity.getClass().getSimpleName().equals("SplashActivity")) {
                android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                View agree = sheet == null ? null : sheet.findViewById(R.id.btn_agree);
                if (agree != null) agree.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void save(View root, File out) throws Exception {
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + out.getAbsolutePath());
    }
}
