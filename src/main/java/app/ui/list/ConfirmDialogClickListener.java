/*
 * Confirms one of two dialog actions, chosen by the action code given at construction. Action 0
 * deletes a file or folder shown by a FileBrowserAdapter, and any other value renames a sheet row
 * of a SheetAdapter from the text in an edit field. The adapter, payload and position are captured
 * when the dialog is built, so the payload's type must match the action (a File for 0, an
 * AppCompatEditText otherwise) or the casts in onClick throw. After either change, only the
 * affected row of the matching adapter is notified.
 */
package app.ui.list;

import android.content.DialogInterface;
import android.text.Editable;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.model.Sheet;
import com.dranenex.app.utils.PlayUtil;

import java.io.File;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    public final RecyclerView.Adapter<?> adapter;
    public final Object payload;
    public final int position;
    public final int action;

    public ConfirmDialogClickListener(RecyclerView.Adapter<?> adapter, Object payload, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                FileBrowserAdapter owner = (FileBrowserAdapter) this.adapter;
                File file = (File) this.payload;
                int position = this.position;

                // A file is deleted outright; a directory has its contents removed, then itself.
                // Either way, the row at position is dropped from the list afterwards.
                if (file.isFile() && file.exists()) {
                    file.delete();
                } else if (file.isDirectory() && file.exists()) {
                    // deleteAllInDir empties the folder first because File.delete only removes an
                    // empty directory.
                    FileUtils.deleteAllInDir(file);
                    file.delete();
                }

                //将ArrayList中的文件移除
                owner.files.remove(position);
                //刷新列表
                owner.notifyItemRemoved(position);
                // Sent after every confirmed deletion, once the row is gone from the in-memory
                // list and the adapter has been told.
                PlayUtil.sendUpdateDatabaseEvent();
                break;
            }

            default: {
                SheetAdapter owner = (SheetAdapter) this.adapter;
                AppCompatEditText inputEditText = (AppCompatEditText) this.payload;
                int position = this.position;

                Editable editable = inputEditText.getText();
                // Null or blank input skips the rename, the storage update and the dismiss call;
                // for example "   " trims to "" and stops here.
                if (editable == null) {
                    break;
                }
                String name = editable.toString().trim();
                if (StringUtils.isEmpty(name)) {
                    break;
                }

                //更新歌单名称
                owner.sheets.get(position).setName(name);

                //同步SP
                Sheet p = owner.sheets.get(position);
                // The stored sheets are a JSON array under "sheetKey". The in-memory rename is
                // copied into it by matching id, so only the first sheet with that id changes.
                // When parsing yields null, storage is left as it was while the list still shows
                // the new name.
                String js = SPStaticUtils.getString("sheetKey", "");
                Sheet[] sheets = GsonUtils.fromJson(js, Sheet[].class);
                if (sheets != null) {
                    for (Sheet s : sheets) {
                        if (p.id == s.id) {
                            s.setName(p.name);
                            break;
                        }
                    }
                    js = GsonUtils.toJson(sheets);
                    SPStaticUtils.put("sheetKey", js);
                }

                owner.notifyItemChanged(position);
                dialog.dismiss();
                break;
            }

        }
    }
}
