/*
 * Handles a choice from a song row's popup menu, using the adapter, row position, row checkbox and
 * action code fixed at construction. Action 0 reads the Song behind adapter.items at that position
 * and branches on the item id: queue it next, open an edit page, show its info, export it, enter
 * manage mode, or confirm deletion. Any other action code handles only the manage item. Entering
 * manage mode from a PageTwoFragment also flips this row's entry in adapter.checkedStates and
 * mirrors it on the checkbox.
 */
package app.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dranenex.app.R;
import com.dranenex.app.fragment.EditSongFragment;
import com.dranenex.app.fragment.SongFragment;
import com.dranenex.app.fragment.tabs.PageOneFragment;
import com.dranenex.app.fragment.tabs.PageTwoFragment;
import com.dranenex.app.model.RocoFile;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;

import app.media.view.EqController;
import app.dialog.InfoDialog;
import guide.GuideCaseHelper;
import layout.LayoutBuilder;
import app.listener.DialogClickListener;
import app.media.PlayQueue;

public final class SongMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * 0 selects the full song menu; every other value goes to the manage-only handling in default.
     */
    public final int action;
    public final SongAdapter adapter;
    /**
     * Adapter index captured when the menu was built; it keys both items and checkedStates.
     */
    public final int position;
    /**
     * The row's checkbox, set together with checkedStates when manage mode toggles this row.
     */
    public final AppCompatCheckBox checkBox;

    public SongMenuListener(SongAdapter adapter, int position, AppCompatCheckBox checkBox, int action) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
        this.action = action;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (this.action) {
            case 0: {
                // Each element of items is cast to RocoFile; any other element type would throw
                // ClassCastException here.
                final Song song = ((RocoFile) adapter.items.get(position)).getSong();
                if (song == null) {
                    return true;
                }

                Context ctx = adapter.context;
                Fragment fragment = adapter.fragment;

                if (item.getItemId() == R.id.nav_play) {
                    // Play is left unhandled here; it returns before any other branch runs.
                    return false;
                }

                if (item.getItemId() == R.id.nav_next_play) {
                    PlayQueue playQueue = PlayQueue.getInstance();
                    playQueue.addToNext(song);
                } else if (item.getItemId() == R.id.nav_edit) {
                    // The same bundle, holding the song as JSON under key "data", is opened from
                    // whichever of the three fragment types hosts the list; any other host makes
                    // this item do nothing.
                    if (fragment instanceof PageOneFragment) {
                        PageOneFragment oneFragment = (PageOneFragment) fragment;
                        Bundle bundle = new Bundle();
                        bundle.putString("data", GsonUtils.toJson(song));
                        oneFragment.openNewPage(EditSongFragment.class, bundle);
                    } else if (fragment instanceof PageTwoFragment) {
                        PageTwoFragment twoFragment = (PageTwoFragment) fragment;
                        Bundle bundle = new Bundle();
                        bundle.putString("data", GsonUtils.toJson(song));
                        twoFragment.openNewPage(EditSongFragment.class, bundle);
                    } else if (fragment instanceof SongFragment) {
                        SongFragment twoFragment = (SongFragment) fragment;
                        Bundle bundle = new Bundle();
                        bundle.putString("data", GsonUtils.toJson(song));
                        twoFragment.openNewPage(EditSongFragment.class, bundle);
                    }
                } else if (item.getItemId() == R.id.nav_info) {
                    new InfoDialog(ctx, song).show();
                } else if (item.getItemId() == R.id.nav_export) {
                    // The guide path runs only while AppUtil.isFirstShowGuide reports true for
                    // "exportSong"; otherwise SongAdapter.showImportDialog is called at once.
                    if (AppUtil.isFirstShowGuide("exportSong")) {
                        // The guide attaches to the top activity from ActivityUtils, not to
                        // adapter.context.
                        GuideCaseBuilder builder = new GuideCaseBuilder(ActivityUtils.getTopActivity());
                        builder.tipText = "Note: Due to the limitations of music files themselves, the dynamic range of audio files is fixed, and excessive gain can cause distortion. Therefore, the limiter defaults to a decrease of 6dB, but this will cause the exported volume to decrease. If you want to export a higher volume, you need to increase the output of the Compressor and then fine tune the effector.";
                        // dp2px turns 14 dp into pixels, for example 28 px at a display density of
                        // 2.
                        builder.tipTextSize = SizeUtils.dp2px(14);
                        builder.tipGravity = 0;
                        builder.tipStyle = 1;
                        // The guide's listener is built from the adapter and the song, which ties
                        // the guide back to this row.
                        builder.listener = new EqController(adapter, song, 8);
                        builder.shape = 0;
                        GuideCaseView cases = builder.build();

                        // 显示GuideCaseViews
                        GuideCaseHelper caseHelper = new GuideCaseHelper(8);
                        caseHelper.add(cases);
                        caseHelper.show();
                    } else {
                        SongAdapter.showImportDialog(adapter, song);
                    }
                } else if (item.getItemId() == R.id.nav_manage) {
                    // Only a PageTwoFragment host also toggles this row's selection; a
                    // PageOneFragment just switches mode, and any other host does nothing.
                    if (fragment instanceof PageOneFragment) {
                        PageOneFragment oneFragment = (PageOneFragment) fragment;
                        oneFragment.setManageMode();
                    } else if (fragment instanceof PageTwoFragment) {
                        PageTwoFragment pageTwo = (PageTwoFragment) fragment;
                        pageTwo.setManageMode();

                        SparseBooleanArray checkedStates = adapter.checkedStates;
                        // SparseBooleanArray.get returns false for an absent key, so the first
                        // toggle of a row stores true.
                        boolean isChecked = !checkedStates.get(position); // 切换选中状态
                        // append replaces the value of an existing key, so repeated toggles keep
                        // one entry per position.
                        checkedStates.append(position, isChecked);
                        adapter.notifyItemChanged(position);
                        checkBox.setChecked(isChecked);
                    }
                } else if (item.getItemId() == R.id.nav_delete) {
                    // The checkbox object itself, not its value, is passed to
                    // ConfirmActionListener, so that listener sees whatever state it has when the
                    // positive button is pressed.
                    AppCompatCheckBox customCheckBox = new AppCompatCheckBox(ctx);
                    customCheckBox.setText(R.string.only_remove_from_play_list);
                    LinearLayout layout = new LinearLayout(ctx);
                    LayoutBuilder.configure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, layout, LinearLayout.VERTICAL);
                    // 16 dp converted to pixels with the display metrics and truncated to int; at
                    // density 2.75 this gives 44.
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, ctx.getResources().getDisplayMetrics());
                    layout.setPadding(padding, padding, padding, padding);
                    layout.addView(customCheckBox);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setTitle(R.string.are_you_sure_delete);
                    builder.setView(layout);
                    // This menu click removes nothing itself; any deletion is left to
                    // ConfirmActionListener after the positive button is pressed.
                    builder.setPositiveButton(R.string.yes, new ConfirmActionListener(this.adapter, song, customCheckBox, this.position, 1));
                    builder.setNegativeButton(2131886228, new app.listener.DialogClickListener(8));
                    builder.show();
                }
                return false;
            }
            default:
                // Non-zero action codes react only to the manage item and read no song, so no
                // RocoFile lookup happens; host handling matches case 0, and every other item is
                // ignored.
                if (item.getItemId() == R.id.nav_manage) {
                    Fragment fragment = adapter.fragment;
                    if (fragment instanceof PageOneFragment) {
                        PageOneFragment oneFragment = (PageOneFragment) fragment;
                        oneFragment.setManageMode();
                    } else if (fragment instanceof PageTwoFragment) {
                        PageTwoFragment pageTwo = (PageTwoFragment) fragment;
                        pageTwo.setManageMode();

                        SparseBooleanArray checkedStates = adapter.checkedStates;
                        boolean isChecked = !checkedStates.get(position); // 切换选中状态
                        checkedStates.append(position, isChecked);
                        adapter.notifyItemChanged(position);
                        checkBox.setChecked(isChecked);
                    }
                }

                return false;
        }
    }
}
