package app.ui.list;

/**
 * Only carries a LyricsAdapter reference; it declares no views of its own.
 */
public final class SettingsViewHolder extends androidx.recyclerview.widget.b0_2 {
    public LyricsAdapter adapter;
}
