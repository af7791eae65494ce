/*
 * Builds a bottom-sheet dialog describing either a File or a Song; type records which constructor
 * ran, 0 for file and 1 for song. Both constructors inflate a layout, fill its text views and keep
 * the dialog for show(). The song variant also starts AudioInfoTask on the CPU pool with the
 * inflated view, so values read from the file itself arrive later through the UI thread.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dranenex.app.R;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.SongUtil;
import com.dranenex.app.utils.ToastUtil;

import java.io.File;

public final class InfoDialog {
    public final int type;
    public BottomSheetDialog dialog;

    public InfoDialog(Context context, File file) {
        this.type = 0;
        // A null file leaves dialog null, which makes show() do nothing.
        if (file == null) {
            ToastUtil.toast("file is null");
            return;
        }


        // Full width, and height set to screen height / 1.6, e.g. a 1600 px screen gives 1000 px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, (int) (ScreenUtils.getScreenHeight() / 1.6f));
        this.dialog = new BottomSheetDialog(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_file_info_layout, (ViewGroup) null);
        this.dialog.setContentView(inflate, layoutParams);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        ((TextView) inflate.findViewById(R.id.tv_header)).setText(context.getString(R.string.file_info));
        ((TextView) inflate.findViewById(com.xuexiang.xpage.R.id.title)).setText(file.getName());
        TextView typeView = (TextView) inflate.findViewById(R.id.type);
        String typeText;
        if (file.isDirectory()) {
            typeText = "folder";
        } else {
            String name = file.getName();
            typeText = "";
            try {
                // The extension keeps its dot: "song.flac" gives ".flac"; a name with no dot makes
                // lastIndexOf return -1, substring throws, and the text stays empty.
                typeText = name.substring(name.lastIndexOf("."), name.length());
            } catch (Exception e) {}
        }
        typeView.setText(typeText);

        ((TextView) inflate.findViewById(com.google.android.material.R.id.path)).setText(file.getAbsolutePath());
        ((TextView) inflate.findViewById(R.id.file_size)).setText(SongUtil.formatSize(file.length()));
    }

    public InfoDialog(Context context, Song song) {
        this.type = 1;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, (int) (ScreenUtils.getScreenHeight() / 1.6f));
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        this.dialog = bottomSheetDialog;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_info_layout, (ViewGroup) null);
        this.dialog.setContentView(inflate, layoutParams);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        String path = song.getPath();
        // Started before the fields below are filled; its result is posted back through the UI
        // thread.
        ThreadUtils.getCpuPool().execute(new AudioInfoTask(path, inflate));
        ((TextView) inflate.findViewById(R.id.tv_header)).setText(song.title);
        ((TextView) inflate.findViewById(com.xuexiang.xpage.R.id.title)).setText(song.title);
        ((TextView) inflate.findViewById(R.id.artist)).setText(song.artist);
        ((TextView) inflate.findViewById(R.id.album)).setText(song.album);
        ((TextView) inflate.findViewById(R.id.type)).setText(song.format);
        ((TextView) inflate.findViewById(R.id.duration)).setText(SongUtil.formatTime(song.duration));
        ((TextView) inflate.findViewById(R.id.samplerate)).setText(Convert.to(Integer.valueOf(song.sampleRate), "0"));
        ((TextView) inflate.findViewById(R.id.bitrate)).setText(song.getBitRateFormat());
        ((TextView) inflate.findViewById(com.google.android.material.R.id.path)).setText(song.path);
        ((TextView) inflate.findViewById(R.id.file_size)).setText(SongUtil.formatSize(song.size));
    }

    public final void show() {
        // The dialog is null only after the null-file path; both type branches simply show it.
        if (this.dialog == null) {
            return;
        }
        switch (type) {
            case 0:
                this.dialog.show();
                break;
            default:
                this.dialog.show();
                break;
        }
    }

}
