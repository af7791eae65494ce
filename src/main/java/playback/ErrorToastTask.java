/*
 * Runnable that shows a toast built from a string resource fetched through the service, a " : "
 * separator and the IOException's message. Both mode values build and show the same text.
 */
package playback;

import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.ToastUtil;

import java.io.IOException;

public final  class ErrorToastTask implements Runnable {
    public final int mode;
     public final MediaPlaybackService service;
     public final IOException error;

    public ErrorToastTask(MediaPlaybackService service, IOException error,int mode) {
        this.mode=mode;
        this.service = service;
        this.error = error;

    }

    @Override
    public final void run() {

        switch (mode){
            case 0:
                // If the exception has no message, getMessage returns null and string
                // concatenation prints it as the word null.
                ToastUtil.toast(service.getString(2131886670) + " : "+error.getMessage());
                break;
            default:
                ToastUtil.toast(service.getString(2131886670) + " : "+error.getMessage());
                break;
        }

    }
}
