/*
 * Checks the crash path end to end under Robolectric. The application's default uncaught-exception
 * handler must be CrashHandler.INSTANCE. Calling it with an exception must kill the process and
 * start ExceptionActivity with the stack trace in its "content" extra. That activity's
 * ExceptionFragment must then show exactly the same text.
 */
package com.dranenex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.fragment.app.Fragment;

import com.dranenex.app.fragment.ExceptionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import crash.CrashHandler;

/**
 * MyApp installs CrashHandler; an uncaught exception opens the crash screen with the stack trace
 * and ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    @Test
    public void crashShowsTheCrashScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(CrashHandler.INSTANCE, Thread.getDefaultUncaughtExceptionHandler());

        // The handler is called directly instead of throwing, so the test thread keeps running,
        // and ShadowProcess records the kill rather than ending the JVM.
        CrashHandler.INSTANCE.uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ExceptionActivity.class.getName(), next.getComponent().getClassName());
        String content = next.getStringExtra("content");
        assertTrue(content.contains("IllegalStateException: boom in test"));

        ExceptionActivity screen = Robolectric.buildActivity(ExceptionActivity.class, next).setup().get();
        // Idling the main looper runs the fragment work posted during setup, so the fragment
        // manager lists the page.
        shadowOf(Looper.getMainLooper()).idle();
        ExceptionFragment page = null;
        // If several ExceptionFragment instances exist, the last one found wins; null after the
        // loop means no crash page was added.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExceptionFragment) {
                page = (ExceptionFragment) fragment;
            }
        }
        assertNotNull("the crash page is shown", page);
        assertEquals(content, page.binding.contentText.getText().toString());
    }
}
