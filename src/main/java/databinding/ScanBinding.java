/*
 * Holds the views of a scan settings screen: two MaterialButton fields, five option fields, two
 * detail text views, a progress LinearLayout and a MaterialToolbar, under a LinearLayout root.
 * Unlike most sibling bindings, the root is stored in a field named rootView.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class ScanBinding implements z1.a_2 {
    public final MaterialButton customBtn;
    /**
     * The five checkbox fields (custom, duration, filesize, mediaStore, video) are typed as plain
     * View, so callers must cast them before calling any checkbox-specific method.
     */
    public final View customCheckbox;
    public final View durationCheckbox;
    public final View filesizeCheckbox;
    public final View mediaStoreCheckbox;
    public final MaterialButton scanBtn;
    public final TextView scanCountDetail;
    public final TextView scanFolderDetail;
    public final LinearLayout scanProgressView;
    public final MaterialToolbar toolbar;
    public final View videoCheckbox;
    public final LinearLayout rootView;

    /**
     * Five View-typed parameters sit among the others, and a View parameter accepts any view, so a
     * wrong argument here is caught neither by the compiler nor at this point.
     */
    public ScanBinding(LinearLayout rootView, MaterialButton customBtn, View customCheckbox,
                       View durationCheckbox, View filesizeCheckbox, View mediaStoreCheckbox,
                       MaterialButton scanBtn, TextView scanCountDetail, TextView scanFolderDetail,
                       LinearLayout scanProgressView, MaterialToolbar toolbar, View videoCheckbox) {
        // getRoot reads this field.
        this.rootView = rootView;
        this.customBtn = customBtn;
        this.customCheckbox = customCheckbox;
        this.durationCheckbox = durationCheckbox;
        this.filesizeCheckbox = filesizeCheckbox;
        this.mediaStoreCheckbox = mediaStoreCheckbox;
        this.scanBtn = scanBtn;
        this.scanCountDetail = scanCountDetail;
        this.scanFolderDetail = scanFolderDetail;
        this.scanProgressView = scanProgressView;
        this.toolbar = toolbar;
        this.videoCheckbox = videoCheckbox;
    }

    /**
     * Returns the LinearLayout stored as rootView.
     */
    @Override
    public final View getRoot() { return rootView; }
}
