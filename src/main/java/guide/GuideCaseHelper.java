package guide;

import com.dranenex.app.widget.guidview.GuideCaseView;

import java.util.ArrayDeque;

/**
 * A queue of guide overlays: show() shows the first, and each one tapped away shows the next.
 * The constructor's argument is kept as the queue's capacity hint.
 */
public class GuideCaseHelper {

    private final ArrayDeque<GuideCaseView> queue;
    private GuideCaseView current;

    public GuideCaseHelper(int capacity) {
        queue = new ArrayDeque<>(Math.max(capacity, 1));
    }

    public GuideCaseHelper add(GuideCaseView view) {
        queue.add(view);
        return this;
    }

    public GuideCaseHelper addCase(GuideCaseView view) {
        return add(view);
    }

    public GuideCaseHelper attach(GuideCaseView view) {
        return add(view);
    }

    public GuideCaseHelper setView(GuideCaseView view) {
        return add(view);
    }

    public GuideCaseHelper setGuideView(GuideCaseView view) {
        return add(view);
    }

    public void show() {
        current = queue.poll();
        if (current == null) {
            return;
        }
        current.onRemoved = this::show;
        current.show();
    }

    /** Closes the overlay on screen and drops the rest, telling their listeners they were skipped. */
    public void cancel() {
        if (current != null) {
            current.onRemoved = null;
            current.dismiss(true);
            current = null;
        }
        while (!queue.isEmpty()) {
            queue.poll().dismiss(true);
        }
    }
}
