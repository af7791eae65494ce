/*
 * Builds the layout fragment_scan_song_by_file and binds it. inflate creates the view tree,
 * optionally adds it to a parent, then looks up eight child views by id in a fixed order and hands
 * them with the root to the constructor. The first lookup that yields null stops the sequence and
 * leads to a NullPointerException naming that id, so later ids are never looked up. getRoot
 * returns the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranenex.app.R;
import com.google.android.material.button.MaterialButton;
import com.xuexiang.xui.widget.progress.loading.LoadingViewLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class ScanSongByFileBinding implements z1.a_2 {
    /**
     * scanButton is a MaterialButton while startScanButton and stopScanButton are plain Buttons;
     * the casts in inflate must keep to these types.
     */
    public final MaterialButton scanButton;
    public final Button startScanButton;
    public final Button stopScanButton;
    public final TextView pathText;
    public final TextView countText;
    public final LoadingViewLayout loadingView;
    public final StatefulLayout stateLayout;
    public final ListView folderList;
    public final LinearLayout root;

    public ScanSongByFileBinding(LinearLayout rootView, MaterialButton scanButton,
                                 Button startScanButton, Button stopScanButton, TextView pathText,
                                 TextView countText, LoadingViewLayout loadingView,
                                 StatefulLayout stateLayout, ListView folderList) {
        this.root = rootView;
        this.scanButton = scanButton;
        this.startScanButton = startScanButton;
        this.stopScanButton = stopScanButton;
        this.pathText = pathText;
        this.countText = countText;
        this.loadingView = loadingView;
        this.stateLayout = stateLayout;
        this.folderList = folderList;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static ScanSongByFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout parameters from
        // parent without adding the view, so the step below is the only place the root joins
        // parent.
        View root = inflater.inflate(R.layout.fragment_scan_song_by_file, parent, false);
        // Attaching comes before any lookup, so when a view is missing the exception is thrown
        // with root already added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Declared outside the labelled block so the throw after the block can still read it.
        int id;
        // Leaving the block early keeps in id the view found missing.
        missingId:
        {
            // Each id is stored before its lookup. If stop_scan_button is missing, id still holds
            // R.id.stop_scan_button when the break leaves the block, and the message names that
            // id.
            id = R.id.scan_button;
            // The cast runs before the null check, so a view found with an unexpected type throws
            // ClassCastException here, not the NullPointerException below.
            MaterialButton scanButton = (MaterialButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (scanButton == null) break missingId;
            id = R.id.start_scan_button;
            Button startScanButton = (Button) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (startScanButton == null) break missingId;
            id = R.id.stop_scan_button;
            Button stopScanButton = (Button) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (stopScanButton == null) break missingId;
            id = R.id.path_text;
            TextView pathText = (TextView) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (pathText == null) break missingId;
            id = R.id.count_text;
            TextView countText = (TextView) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (countText == null) break missingId;
            id = R.id.loading_view;
            LoadingViewLayout loadingView = (LoadingViewLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (loadingView == null) break missingId;
            id = R.id.state_layout;
            StatefulLayout stateLayout = (StatefulLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (stateLayout == null) break missingId;
            id = R.id.folder_list;
            ListView folderList = (ListView) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (folderList == null) break missingId;
            // Reached only when all eight lookups returned non-null; casting root to LinearLayout
            // requires the layout's top element to be one.
            return new ScanSongByFileBinding((LinearLayout) root, scanButton, startScanButton,
                    stopScanButton, pathText, countText, loadingView, stateLayout, folderList);
        }
        // Runs only after a break. getResourceName turns the numeric id into its full
        // package:type/entry name, which is appended to the message prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(id)));
    }
}
