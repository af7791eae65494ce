package com.dranenex.app.core.webview;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DialogClickListener;

/**
 * Asks whether to leave the web page for the link it intercepted (extra "url"): confirm opens it
 * (app.dialog.DialogClickListener's default kind), cancel only closes the question.
 */
public class WebViewInterceptDialog extends AppCompatActivity {
    public static final String KEY_URL = "url";
    /** Dialogs shown so far. */
    public static int dialogCount;
    /** Intent flags the link is opened with, beyond those the opener sets. */
    public static int flags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(KEY_URL);
        dialogCount++;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(2131886541);
        builder.setMessage(url);
        builder.setPositiveButton(2131886237, new DialogClickListener(5, this, url));
        builder.setNegativeButton(2131886228, new app.listener.DialogClickListener(22));
        builder.setOnDismissListener(dialog -> finish());
        builder.show();
    }
}
