package androidx.media3.session;

/**
 * The type under which the sheet dialog hands its t_2 callback to the song list adapter.
 */
public interface MultiCallback extends app.dialog.SheetCallback {
}
