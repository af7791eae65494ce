/*
 * Shows a crash screen whose restart and exit buttons both end the current process. onCreate
 * inflates the layout, starts a thread running IdleTask, then attaches one shared listener to both
 * buttons, which dispatches on view id. Restart launches the package's launcher activity in a new
 * task before exiting, while exit and the back key terminate directly.
 */
package com.dranenex.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dranenex.app.R;

public class CrashActivity extends Activity {

  public final ButtonClickListener clickListener = new ButtonClickListener();
  public final IdleTask idleTask = new IdleTask();
  public Button restartButton;
  public Button exitButton;

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
    System.exit(0);
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_crash);
    // Touches outside a dialog-styled window do not dismiss this screen.
    setFinishOnTouchOutside(false);

    new Thread(idleTask).start();

    exitButton = findViewById(R.id.exit_button);
    restartButton = findViewById(R.id.restart_button);
    exitButton.setOnClickListener(clickListener);
    restartButton.setOnClickListener(clickListener);
  }

  private final class ButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
      // Clicks from views with other ids do nothing.
      switch (v.getId()) {
        case R.id.restart_button:
          restartApplication();
          break;
          
        case R.id.exit_button:
          closeApplication();
          break;
      }
    }

    private void restartApplication() {
      Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
      // NEW_TASK opens the launcher activity in a new task, and CLEAR_TOP removes activities above
      // it.
      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(i);
      // The launch request is sent before the process is terminated.
      closeApplication();
    }

    private void closeApplication() {
      System.exit(resultCode);
      android.os.Process.killProcess(android.os.Process.myPid());
    }
  }

  public static final class IdleTask implements Runnable {
    @Override
    public final void run() {}
  }

  /**
   * Exit status used by both buttons.
   */
  public static final int resultCode = 0;
}
