package app.audio.dsp;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A value with a flag beside it. The shared instance carries the player's sample blocks to the
 * floating visualizer: holder is a small queue, fed and read only while flag is set. The schema
 * check returns its message in holder with the valid flag; the web view keeps its chrome client
 * in holder and whether a title has arrived for the page.
 */
public final class ResourceHolder {
    private static volatile ResourceHolder instance;
    public Object holder;
    public boolean flag;
    public boolean titleReceived;

    public ResourceHolder(Object holder, boolean flag) {
        this.holder = holder;
        this.flag = flag;
    }

    public static ResourceHolder getInstance() {
        if (instance == null) {
            synchronized (ResourceHolder.class) {
                if (instance == null) {
                    instance = new ResourceHolder(new LinkedBlockingQueue<float[]>(8), false);
                }
            }
        }
        return instance;
    }
}
