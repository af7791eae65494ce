/*
 * Opens an AlertDialog with a text field; on OK a non-blank trimmed name becomes a ManagerSonglist
 * with a fresh id from IdGeneratorUtil, which is appended both to the JSON array stored under
 * songListKey in MMKV and to the picker adapter's data.
 */
package adapter;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.CollectionUtils;
import com.dranenex.app.model.ManagerSonglist;
import com.dranenex.app.utils.IdGeneratorUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "New song list" in the U-disk page's song-list picker: asks for a name, stores the new list
 * under "songListKey" (as the song-list page does) and shows it in the picker. kind is the
 * shrinker's case number; 1 is the only one used.
 */
public class PlaylistPickerClickListener implements View.OnClickListener {
    public final PlaylistPickerAdapter adapter;
    public final int kind;

    public PlaylistPickerClickListener(PlaylistPickerAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        EditText input = new EditText(adapter.context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(adapter.context)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    // A blank or whitespace-only name shows a warning and returns; the dialog
                    // still closes, as AlertDialog buttons dismiss it.
                    if (StringUtils.isEmpty(name)) {
                        XToastUtils.warning("请填写名称");
                        return;
                    }
                    ManagerSonglist songlist = new ManagerSonglist();
                    songlist.setName(name);
                    songlist.setId(IdGeneratorUtil.getInstance().nextId());
                    // The stored array is read fresh and rewritten whole, so lists saved elsewhere
                    // since the picker opened are kept; an empty value or a null parse result
                    // starts a new array.
                    String stored = MMKVUtils.getString("songListKey", "");
                    ManagerSonglist[] lists = JsonUtil.fromJson(stored, ManagerSonglist[].class);
                    List<ManagerSonglist> all = StringUtils.isEmpty(stored) || lists == null
                            ? new ArrayList<>() : CollectionUtils.newArrayList(lists);
                    all.add(songlist);
                    MMKVUtils.put("songListKey", JsonUtil.toJson(all));
                    // The new list is only added to the picker, not ticked; notifyItemInserted
                    // uses the last index because the list was appended.
                    adapter.data.add(songlist);
                    adapter.notifyItemInserted(adapter.data.size() - 1);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
