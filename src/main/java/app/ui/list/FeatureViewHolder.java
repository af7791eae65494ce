package app.ui.list;

import android.widget.TextView;

/**
 * Row views of FeatureAdapter, kept as the row's tag.
 */
public final class FeatureViewHolder {
    public TextView versionView;
    public TextView contentView;
}
