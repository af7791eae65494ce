/*
 * Contract for a progress indicator: show, hide, set progress and reset.
 */
package app.web.ui;

public interface ProgressIndicator {
    void show();

    void hide();

    void setProgress(int newProgress);

    void reset();
}
