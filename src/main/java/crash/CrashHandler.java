package crash;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.dranenex.app.activity.ExceptionActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Default handler for uncaught exceptions (set in MyApp). It opens the crash screen,
 * ExceptionActivity, with the stack trace under the "content" extra, and then ends the process;
 * the crash screen comes up in a fresh process.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler INSTANCE = new CrashHandler();
    public Context context;

    private CrashHandler() {
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        printWriter.println("Thread: " + thread.getName());
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        String content = writer.toString();
        Log.e("CrashHandler", content);
        Intent intent = new Intent(context, ExceptionActivity.class);
        intent.putExtra("content", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
    }
}
