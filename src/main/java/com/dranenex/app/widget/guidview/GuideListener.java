package com.dranenex.app.widget.guidview;

/**
 * Told when a guide overlay closes: by a tap (dismissed) or by its queue being cleared (skipped).
 * The argument is the overlay's id (its title text when it has no id).
 */
public interface GuideListener {
    void onDismiss(String id);

    void onSkipped(String id);
}
