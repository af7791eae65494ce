/*
 * Directory browser backed by the files list. loadDirectory fills that list with a folder's
 * entries, sorts them and redraws, and navigateUp climbs one level but never above the first
 * folder loaded. Each row shows either a file, with its name, 1-based position and extension, or a
 * folder, with its name and entry count. showPopupMenu opens a per-row menu whose play entry
 * appears only for song files. files must be assigned before loadDirectory does anything.
 */
package app.ui.list;

import com.dranenex.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.GenericTransitionOptions;

import androidx.appcompat.widget.PopupMenu;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.dranenex.app.utils.SongUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class FileBrowserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public Fragment fragment;
    public ArrayList<File> files;

    public File rootDir;
    public File currentDir;

    public SparseBooleanArray selectedItems;

    /**
     * Returns false, changing nothing, when no folder is current or the current one equals rootDir
     * by absolute path. Otherwise it moves to the parent, reloads and returns true. loadDirectory
     * does not set currentDir, so the caller must keep it in step.
     */
    public boolean navigateUp() {
        if (currentDir == null) {
            return false;
        }

        if (currentDir.getAbsolutePath().equals(rootDir.getAbsolutePath())) {
            return false;
        }

        currentDir = currentDir.getParentFile();
        loadDirectory(currentDir);
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View rootView = inflater.inflate(R.layout.adapter_folder_item_v2, parent, false);
        return new FileViewHolder(this, rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        File file = files.get(position);

        if (file.isFile()) {
            viewHolder.fileContainer.setVisibility(View.VISIBLE);
            viewHolder.folderContainer.setVisibility(View.GONE);

            String name = file.getName();
            viewHolder.nameView.setText(name);
            StringBuilder songTxtInfoStr = new StringBuilder();
            // Rows are numbered from 1, so position 0 shows "NO. 1  " followed by the extension.
            int tempnum = position + 1;

            songTxtInfoStr.append("NO. ").append(tempnum).append("  ");
            String fileName = file.getName();
            String fileFormat;
            try {
                // The extension keeps its dot: "song.mp3" gives ".mp3". A name with no dot makes
                // lastIndexOf return -1, so substring throws and the catch leaves the format
                // empty.
                int index = fileName.lastIndexOf(".");
                fileFormat = fileName.substring(index, fileName.length());
            } catch (Exception e) {
                fileFormat = "";
            }
            String temp = songTxtInfoStr.append(fileFormat).toString();
            viewHolder.infoView.setText(temp);

            viewHolder.hiddenView.setVisibility(View.GONE);

            ((RequestBuilder) ((RequestBuilder) Glide.with(viewHolder.iconView.getContext())
                    .load("")
                    .placeholder(R.drawable.ic_file))
                    .error(R.drawable.ic_file))
                    .transition(GenericTransitionOptions.withNoTransition())
                    .into(viewHolder.iconView);

        } else {
            viewHolder.fileContainer.setVisibility(View.GONE);
            viewHolder.folderContainer.setVisibility(View.VISIBLE);
            viewHolder.folderNameView.setText(file.getName());
            // list() returns null when the folder cannot be listed, which is shown as a count of
            // 0. Otherwise the entry count comes first, followed by a string resource.
            String[] folderContent = file.list();
            if (folderContent == null) {
                viewHolder.folderCountView.setText("0" + context.getString(2131886772));
            } else {
                viewHolder.folderCountView.setText(file.list().length + context.getString(2131886772));
            }
            viewHolder.iconView.setImageResource(R.drawable.ic_folder);
            viewHolder.hiddenView.setVisibility(View.GONE);
        }

        // The checkbox is hidden on every bind, including rows recycled from other positions.
        viewHolder.selectBox.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * The parameter shadows the field rootDir. The field is set from it only on the first
     * successful call, which fixes the level at which navigateUp stops. A file argument or a null
     * files list returns before anything changes.
     */
    public void loadDirectory(File rootDir) {
        if (files == null) {
            return;
        }
        if (rootDir.isFile()) {
            return;
        }

        if (this.rootDir == null) {
            this.rootDir = rootDir;
        }

        File[] arr = rootDir.listFiles();
        files.clear();
        files.addAll(CollectionUtils.newArrayList(arr));
        Collections.sort(files, new o.g_2(this, 5));
        notifyDataSetChanged();
    }

    /**
     * Builds a fresh popup each time it is called. The play entry is shown only for files that
     * SongUtil.isSong accepts, and menu clicks go to a SongMenuHandler given the adapter, file,
     * position and the row's checkbox.
     */
    public static void showPopupMenu(FileBrowserAdapter owner, View view, int position, AppCompatCheckBox selectBox){
        File file = owner.files.get(position);

        PopupMenu popupMenu = new PopupMenu(owner.context, view, 5);
        popupMenu.inflate(R.menu.menu_file_manage);

        MenuItem menuAdd = popupMenu.getMenu().findItem(R.id.nav_play);
        if (file.isFile() && SongUtil.isSong(file.getName(), true)) {
            menuAdd.setVisible(true);
        } else {
            menuAdd.setVisible(false);
        }

        popupMenu.setOnMenuItemClickListener(new app.song.SongMenuHandler(owner, file, position, selectBox, 4));

        popupMenu.show();
    }
}
