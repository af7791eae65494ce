/*
 * Handles a dialog button in one of four modes picked at construction, with target cast per mode
 * and position naming a row or index. Mode 0 removes a lyric line and mode 1 deletes a sheet. Mode
 * 2 passes the click to ToolFragment.onCueSplitConfirm, and any other mode passes it to
 * DspFragment.retryPermissionRequest.
 */
package app.ui.list;

import android.content.DialogInterface;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.fragment.ToolFragment;
import com.dranenex.app.fragment.dsp.DspFragment;
import com.dranenex.app.model.Sheet;

import java.util.ArrayList;

public final class ListActionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final int position;

    public ListActionClickListener(int position, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                LyricsAdapter lyricsAdapter = (LyricsAdapter) target;
                lyricsAdapter.lines.remove(position);
                lyricsAdapter.notifyItemRemoved(position);
                return;
            }

            case 1: {
                SheetAdapter sheetAdapter = (SheetAdapter) target;
                // The sheet is taken out of the adapter first, so its id can filter the JSON array
                // stored under "sheetKey"; every stored sheet with a different id is kept.
                Sheet sheet = (Sheet) sheetAdapter.sheets.remove(position);
                Sheet[] sheetArr = (Sheet[]) GsonUtils.fromJson(SPStaticUtils.getString("sheetKey", ""), Sheet[].class);
                // When the stored string parses to null, the preference is left unchanged, but the
                // sheet's songs are still deleted and its row removed.
                if (sheetArr != null) {
                    ArrayList<Sheet> arrayList = new ArrayList<>();
                    for (Sheet sheet2 : sheetArr) {
                        if (sheet2.id != sheet.id) {
                            arrayList.add(sheet2);
                        }
                    }
                    SPStaticUtils.put("sheetKey", GsonUtils.toJson(arrayList));
                }
                com.bumptech.glide.e_2.deleteSheetSongs(sheet.id);
                sheetAdapter.notifyItemRemoved(position);
                // A UiActionRunnable with code 1 runs on the UI thread 500 ms after the removal is
                // announced.
                ThreadUtils.runOnUiThreadDelayed(new UiActionRunnable(sheetAdapter, 1), 500L);
                return;
            }

            case 2: {
                ((ToolFragment) target).onCueSplitConfirm(position, dialog, which);
                return;
            }

            default: {
                DspFragment.retryPermissionRequest((DspFragment) target, position, dialog, which);

                return;
            }
        }
    }
}
