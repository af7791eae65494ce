package s3;

import com.dranenex.app.model.Event;
import com.dranenex.app.service.MusicService;
import com.dranenex.app.utils.EventBusUtil;

import java.util.TimerTask;

/**
 * The older service's progress tick (every 100 ms): while a song plays, screens get a
 * BufferingUpdate event and read the position from the service.
 */
public class ProgressTask extends TimerTask {
    public final MusicService service;

    public ProgressTask(MusicService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.player == null || !service.isPlaying()) {
            return;
        }
        Event event = new Event();
        event.setCommand(Event.Command.BufferingUpdate);
        event.setData(service.getPosition());
        EventBusUtil.getEvent().post(event);
    }
}
