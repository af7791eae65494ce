package app.audio.dsp;

/**
 * A value with a flag beside it: the schema check returns its message with the valid flag, the
 * web view keeps its chrome client with whether a title has arrived for the page.
 */
public final class ResourceHolder {
    public Object holder;
    public boolean titleReceived;

    public ResourceHolder(Object holder, boolean flag) {
        this.holder = holder;
        this.titleReceived = flag;
    }
}
