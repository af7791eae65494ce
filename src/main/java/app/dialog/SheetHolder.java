/*
 * Plain holder for one bottom sheet's parts, with no logic; FileScanTask updates its loader and
 * adapter, and DialogClickListener passes it to TaskRunnable.
 */
package app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dranenex.app.fragment.dsp.DspFragmentCallback;

import app.listener.PlaybackEventListener;
import app.ui.list.ConfigAdapter;
import loader.Loader;

public final class SheetHolder {
    public BottomSheetDialog dialog;
    public RecyclerView recyclerView;
    public Loader loader;
    public ConfigAdapter adapter;
    public DspFragmentCallback callback;
    public PlaybackEventListener eventListener;
}
