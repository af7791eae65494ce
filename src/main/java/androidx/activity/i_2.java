package androidx.activity;

import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.activity.VideoActivity;

import app.listener.ConfirmDialogListener;
import app.listener.DialogClickListener;
import app.listener.PlaybackTimerTask;
import app.listener.VideoUiTask;
import app.media.ProgressUpdater;
import app.ui.list.FileBrowserAdapter3;
import app.ui.list.TaskRunnable;
import app.ui.list.WebDavAdapter;

/**
 * App code kept under the shrinker's name: a runnable posted to the main thread, kind picks the
 * work and the type of owner.
 */
public final class i_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public i_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 20: {
                // Notifications are off, so the playback service was not started: ask for them.
                MainActivity activity = (MainActivity) ((PlaybackTimerTask) owner).target;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.notification_permission_title);
                builder.setMessage(R.string.notification_permission_message);
                builder.setCancelable(false);
                builder.setPositiveButton(2131886237, new ConfirmDialogListener(activity, 0));
                builder.setNegativeButton(2131886228, new DialogClickListener(1));
                builder.show();
                return;
            }
            case 22: {
                // The player controls hide three seconds after the last tap.
                VideoActivity activity = ((VideoUiTask) ((PlaybackTimerTask) owner).target).activity;
                VideoActivity.setControlsVisible(activity, false);
                return;
            }
            case 26: {
                // The folder page's reload button: the current folder is listed again.
                FileBrowserAdapter3 adapter = (FileBrowserAdapter3) owner;
                adapter.loadFiles(adapter.currentDir.listFiles());
                return;
            }
            case 27:
                // One more step of an export with effects is done.
                ((ProgressBar) ((ProgressUpdater) owner).progressView).incrementProgressBy(1);
                return;
            case 28: {
                // A media server was edited and stored: its row shows the new values.
                androidx.activity.g_2 task = (androidx.activity.g_2) owner;
                ((app.ui.list.MediaServerAdapter) task.c).notifyItemChanged(task.b);
                return;
            }
            case 29:
                // A WebDAV folder was listed: its rows are shown.
                ((WebDavAdapter) ((TaskRunnable) owner).target).notifyDataSetChanged();
                return;
            default:
                throw new IllegalArgumentException("i_2 kind " + kind);
        }
    }
}
