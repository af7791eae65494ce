package android.support.v4.media;

import com.dranenex.app.model.Event;
import com.dranenex.app.service.MusicService;
import com.dranenex.app.utils.EventBusUtil;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import playback.MusicServiceManager;

/**
 * Helpers of the older screens that the shrinker merged into this class: the running
 * MusicService, the usual title/content/OK/cancel dialog set-up, and posting an event with its
 * command set.
 */
public final class e_2 {

    private e_2() {
    }

    /** The running MusicService (registered under "musicservice"), or null before it starts. */
    public static MusicService j() {
        return MusicServiceManager.getMusicService();
    }

    /** Sets the four texts of a two-button dialog and hands the builder back for more settings. */
    public static MaterialDialog.Builder k(MaterialDialog.Builder builder, int title, int content, int positive, int negative) {
        return builder.title(title).content(content).positiveText(positive).negativeText(negative);
    }

    /** Gives event the command and posts it on the app's event bus. */
    public static void v(Event event, Event.Command command, Event posted) {
        event.setCommand(command);
        EventBusUtil.getEvent().post(posted);
    }
}
