/*
 * Button handler shared by two dialogs; the constructor that was used picks the mode. Mode 0
 * validates four text fields and saves them into a MediaServer, and mode 1 passes split arguments
 * to ToolFragment.onSplitConfirm. Fields are typed Object because the two modes store different
 * kinds of values in the same slots, and onClick casts them back by mode. Each constructor and its
 * matching branch must therefore agree on what each slot holds.
 */
package app.ui.list;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.fragment.ToolFragment;
import com.dranenex.app.model.MediaServer;

import java.io.File;
import java.util.List;

import androidx.documentfile.provider.DocumentFile;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The field names fit mode 0. In mode 1, urlInput holds the audio File, aliasInput the
     * DocumentFile, usernameInput the List, passwordInput the author and server the title.
     */
    public final Object urlInput;
    public final Object aliasInput;
    public final int position;
    public final Object usernameInput;
    public final Object passwordInput;
    public final Object fragment;
    public final Object server;
    public final int mode;

    /**
     * Mode 1 constructor: it stores the split arguments unchanged so onClick can forward them,
     * along with the position, to onSplitConfirm.
     */
    public DialogClickListener(ToolFragment fragment, DocumentFile docInput, File audioInput, int position, List orig, String author, String title) {
        this.mode = 1;
        this.fragment = fragment;
        this.aliasInput = docInput;
        this.urlInput = audioInput;
        this.position = position;
        this.usernameInput = orig;
        this.passwordInput = author;
        this.server = title;
    }

    /**
     * Mode 0 constructor: it keeps the four edit fields, the MediaServer being edited and that
     * server's row position in the adapter.
     */
    public DialogClickListener(MediaServerAdapter adapter, AppCompatEditText aliasInput, AppCompatEditText urlInput, AppCompatEditText usernameInput, AppCompatEditText passwordInput, MediaServer currentServer, int position) {
        this.mode = 0;
        this.fragment = adapter;
        this.aliasInput = aliasInput;
        this.urlInput = urlInput;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.server = currentServer;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        Object server = this.server;
        Object passwordInput = this.passwordInput;
        Object usernameInput = this.usernameInput;
        Object urlInput = this.urlInput;
        Object aliasInput = this.aliasInput;
        Object fragment = this.fragment;
        // Any mode other than 0 takes the default branch, and mode 1 relies on that.
        switch (mode) {
            case 0: {
                MediaServerAdapter adapter = (MediaServerAdapter) fragment;
                AppCompatEditText aliasText = (AppCompatEditText) aliasInput;
                AppCompatEditText urlText = (AppCompatEditText) urlInput;
                AppCompatEditText usernameText = (AppCompatEditText) usernameInput;
                AppCompatEditText passwordText = (AppCompatEditText) passwordInput;
                MediaServer currentServer = (MediaServer) server;
                adapter.getClass();
                // If any of the four fields is empty, the server is left unchanged, no background
                // job starts and dismiss is not called here.
                if (StringUtils.isEmpty(aliasText.getText()) || StringUtils.isEmpty(urlText.getText()) || StringUtils.isEmpty(usernameText.getText()) || StringUtils.isEmpty(passwordText.getText())) {
                    return;
                }
                // The setters run before the job is queued, so the pool task receives the server
                // with its new values.
                currentServer.setAlias(aliasText.getText().toString());
                currentServer.setServerUrl(urlText.getText().toString());
                currentServer.setUsername(usernameText.getText().toString());
                currentServer.setPassword(passwordText.getText().toString());
                // The updated server, the adapter and the row position are handed to a task on the
                // ThreadUtils CPU pool.
                ThreadUtils.getCpuPool().execute(new androidx.activity.g_2(adapter, currentServer, position, 11));
                dialogInterface.dismiss();
                break;
            }
            default: {
                ToolFragment toolFragment = (ToolFragment) fragment;
                DocumentFile document = (DocumentFile) aliasInput;
                File file = (File) urlInput;
                List list = (List) usernameInput;
                String author = (String) passwordInput;
                String title = (String) server;
                // The dialog and the button index are passed through along with the split
                // arguments.
                toolFragment.onSplitConfirm(document, file, position, list, author, title, dialogInterface, i);
                break;
            }
        }
    }
}
