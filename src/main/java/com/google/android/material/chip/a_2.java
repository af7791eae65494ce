package com.google.android.material.chip;

import com.dranenex.app.R;
import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

import com.dranenex.app.fragment.tabs.ManageModeFragment;
import com.dranenex.app.fragment.tabs.PageTwoFragment;

import app.dialog.SheetDialog;
import app.ui.list.AlbumHolder;
import app.ui.list.PlaylistHolder;
import app.ui.list.SongAdapter;
import app.ui.list.SongAdapter2;
import app.ui.list.SongAdapter3;
import app.ui.list.SongHolder;
import app.ui.list.SongHolder4;
import app.ui.list.SongItemHolder;

/**
 * App code kept under the shrinker's name: one check-box listener for many views, kind picks the
 * action and the type of owner. A row's box marks its position in the adapter's selection; the
 * "all" boxes select or clear every row.
 */
public final class a_2 implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    private static int countChecked(SparseBooleanArray checked) {
        int count = 0;
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 1: {
                // A folder's box in the custom-folder browser: the folder joins or leaves the
                // stored set of filtered folders (the set the rows are bound from).
                app.ui.list.SongViewHolder holder = (app.ui.list.SongViewHolder) owner;
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                String path = ((java.io.File) holder.owner.entries.get(position)).getAbsolutePath();
                java.util.Set<String> folders = new java.util.HashSet<>(com.blankj.utilcode.util.SPStaticUtils.getStringSet(com.dranenex.app.constant.GlobalConstans.filterCustomFolderKey, new java.util.HashSet<>()));
                if (isChecked ? folders.add(path) : folders.remove(path)) {
                    com.blankj.utilcode.util.SPStaticUtils.put(com.dranenex.app.constant.GlobalConstans.filterCustomFolderKey, folders);
                }
                return;
            }
            case 2: {
                // A file's box in the same browser (hidden there): kept in the selection.
                app.ui.list.SongItemViewHolder holder = (app.ui.list.SongItemViewHolder) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    holder.owner.selectedItems.put(position, isChecked);
                }
                return;
            }
            case 3: {
                // A sound-effect band of the SE page: the row's flag and icon follow the box and
                // the page switches the band. Binding a row to its own state changes nothing.
                app.ui.list.CheckableHolder holder = (app.ui.list.CheckableHolder) owner;
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                Object[] item = (Object[]) holder.adapter.items.get(position);
                if (Boolean.valueOf(isChecked).equals(item[2])) {
                    return;
                }
                item[2] = isChecked;
                holder.icon.setImageResource(isChecked ? R.drawable.roco_selected : R.drawable.roco_select);
                if (holder.adapter.listener != null) {
                    holder.adapter.listener.onBandToggled(position, isChecked);
                }
                return;
            }
            case 4: {
                // The box of a storage browser row (hidden there): kept in the selection.
                app.ui.list.FileViewHolder holder = (app.ui.list.FileViewHolder) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0 && holder.owner.selectedItems != null) {
                    holder.owner.selectedItems.put(position, isChecked);
                }
                return;
            }
            case 8: {
                // An effect's switch in the DSP list: the subtitle follows it (the switch's click
                // handler stores the state and tells the page).
                app.ui.list.DspItemHolder holder = (app.ui.list.DspItemHolder) owner;
                int position = holder.getAdapterPosition();
                if (position < 0 || position >= holder.adapter.items.size()) {
                    return;
                }
                com.dranenex.app.fragment.dsp.DspFragment.DspItem item = holder.adapter.items.get(position);
                holder.subtitleView.setText(isChecked ? item.getSummaryOn() : item.getSummaryOff());
                return;
            }
            case 9: {
                // A row's box on the play queue page.
                app.ui.list.SongHolder3 holder = (app.ui.list.SongHolder3) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    holder.adapter.checkedItems.put(position, isChecked);
                }
                return;
            }
            case 5: {
                // Folder and file rows of the file manager share the adapter's selection.
                PlaylistHolder holder = (PlaylistHolder) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    holder.owner.checkedPositions.put(position, isChecked);
                }
                return;
            }
            case 6: {
                AlbumHolder holder = (AlbumHolder) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    holder.owner.checkedPositions.put(position, isChecked);
                }
                return;
            }
            case 7: {
                SongHolder holder = (SongHolder) owner;
                SongAdapter adapter = holder.adapter;
                int position = holder.getAdapterPosition();
                if (position < 0 || adapter.checkedStates.get(position) == isChecked) {
                    return;
                }
                adapter.checkedStates.put(position, isChecked);
                if (adapter.listener != null) {
                    adapter.listener.onPositionChanged(countChecked(adapter.checkedStates));
                }
                return;
            }
            case 10: {
                SongHolder4 holder = (SongHolder4) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    holder.adapter.checkedPositions.put(position, isChecked);
                }
                return;
            }
            case 11: {
                SongItemHolder holder = (SongItemHolder) owner;
                SongAdapter2 adapter = holder.adapter;
                int position = holder.getAdapterPosition();
                if (position < 0 || adapter.selectedItems.get(position) == isChecked) {
                    return;
                }
                adapter.selectedItems.put(position, isChecked);
                if (adapter.listener != null) {
                    adapter.listener.onPositionChanged(countChecked(adapter.selectedItems));
                }
                return;
            }
            case 12: {
                // The "all" box of the play queue sheet.
                SongAdapter3 adapter = (SongAdapter3) ((SheetDialog) owner).adapter;
                if (isChecked) {
                    for (int i = 0; i < adapter.songs.size(); i++) {
                        adapter.checkedPositions.put(i, true);
                    }
                } else {
                    adapter.checkedPositions.clear();
                }
                adapter.notifyDataSetChanged();
                return;
            }
            case 15:
                ManageModeFragment.onManageModeToggled((ManageModeFragment) owner, button, isChecked);
                return;
            case 17:
                PageTwoFragment.onSelectAllChanged((PageTwoFragment) owner, button, isChecked);
                return;
            default:
                throw new IllegalArgumentException("chip.a_2 kind " + kind);
        }
    }
}
