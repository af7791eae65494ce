package androidx.appcompat.widget;

/**
 * FileBrowserAdapter3's file-listing task under the name that adapter uses; it is the same
 * shrunk runnable as j_2 (kind 28), so the work is done there.
 */
public final class LoadFilesTask implements Runnable {
    private final j_2 task;

    public LoadFilesTask(int kind, Object owner, Object arg) {
        this.task = new j_2(kind, owner, arg);
    }

    @Override
    public final void run() {
        task.run();
    }
}
