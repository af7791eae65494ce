package androidx.recyclerview.widget;

/** The play queue's name for the shared list scroll listener (n_2). */
public class AdapterScrollListener extends n_2 {

    public AdapterScrollListener(Object adapter, int kind) {
        super(adapter, kind);
    }
}
