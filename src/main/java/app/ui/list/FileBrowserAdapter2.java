/*
 * Browses folders in a RecyclerView, showing files as song rows and directories as folder rows.
 * loadFiles records the first array it receives as the root level, sets the state of an empty-view
 * Loader, and hands the array with this adapter to a task on the CPU pool. goUp walks back toward
 * the root level, and search refilters the current level in place. Song rows take their text from
 * the Song returned for the file path, or fall back to the bare file name. Folder rows show a
 * child count and whether the folder is in the saved filter set.
 */
package app.ui.list;

import com.dranenex.app.R;
import com.dranenex.app.model.RocoFile;
import androidx.appcompat.widget.PopupMenu;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ActionListener;
import app.song.LoaderBuilder;
import app.song.ActionHandler;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.constant.GlobalConstans;
import com.dranenex.app.fragment.SongIndexCallback;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.SongUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import loader.Loader;

public final class FileBrowserAdapter2 extends RecyclerView.Adapter
{
	/**
	 * Each entry is a File; both getItemViewType and onBindViewHolder cast to File.
	 */
	public ArrayList entries;
	/**
	 * Set only while still null, by the first loadFiles call; goUp treats any of these as a
	 * top-level directory and returns to this array from it.
	 */
	public File[] rootFiles;
	/**
	 * Built lazily by loadFiles over recyclerView and reused after that.
	 */
	public Loader emptyView;
	/**
	 * A null value means the root level is showing; search and goUp branch on it.
	 */
	public File currentDir;
	public Context context;
	public RecyclerView recyclerView;
	public SparseBooleanArray selectedItems;
	public SongIndexCallback fragment;
	public OnItemClickListener onItemClickListener;

	/** Told of a tapped row: its position and the file as a RocoFile. */
	public interface OnItemClickListener {
		void onItemClick(int position, RocoFile file);
	}

	public FileBrowserAdapter2(Context context, RecyclerView recyclerView) {
		this.context = context;
		this.recyclerView = recyclerView;
		this.entries = new ArrayList();
		this.selectedItems = new SparseBooleanArray();
	}

	public final void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	/** Shows only the entries of the current level whose name holds query (any case); an empty query shows them all. */
	public final void search(String query) {
		// At the root level the stored roots are filtered; otherwise the directory is listed
		// afresh. A null listing leaves the list empty.
		File[] level = currentDir == null ? rootFiles : currentDir.listFiles();
		entries.clear();
		if (level != null) {
			for (File f : level) {
				// Both sides are lowercased, so the query "Mix" keeps "remix.flac" and "MIXES" but
				// drops "Jazz".
				if (query == null || query.isEmpty() || f.getName().toLowerCase().contains(query.toLowerCase())) {
					entries.add(f);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Builds a five-item action menu anchored at view. Item ids 0 to 4 follow the order shown, and
	 * the chosen id is handled by an ActionHandler built with pos, 8 and the adapter.
	 */
	public static void showItemMenu(FileBrowserAdapter2 adapter, View view, int pos){
		PopupMenu popup = new PopupMenu(adapter.context, view, 5);
		popup.getMenu().add(0, 0, 0, "play");
		popup.getMenu().add(0, 1, 1, "add to play queue");
		popup.getMenu().add(0, 2, 2, "add to list");
		popup.getMenu().add(0, 3, 3, "edit");
		popup.getMenu().add(0, 4, 4, "delete");
		popup.setOnMenuItemClickListener(new ActionHandler(pos, 8, adapter));
		popup.show();
	}
	
	/**
	 * Returns false only when already at the root level. Example with roots [/music, /sd/Audio]:
	 * from /music/Rock it moves to /music and loads that listing; the next call finds /music among
	 * the roots and reloads the roots; a third call returns false.
	 */
	public final boolean goUp(){
		if(currentDir == null) return false;
		if(rootFiles != null){
			for(File f : rootFiles){
				// Roots are matched by absolute path, so a File built from a different but equal
				// path string still counts as a root.
				if(currentDir.getAbsolutePath().equals(f.getAbsolutePath())){
					currentDir = null;
					loadFiles(rootFiles);
					return true;
				}
			}
		}
		currentDir = currentDir.getParentFile();
		File[] files = currentDir.listFiles();
		loadFiles(files);
		return true;
	}
	
	public final void loadFiles(File[] toLoad){
		// If the first call passes null, rootFiles stays null, and the next call becomes the root
		// level instead.
		if(rootFiles == null) rootFiles = toLoad;
		
        if (emptyView == null)
            emptyView = ActionListener.of(new LoaderBuilder()).createHolder(recyclerView);
        // State 2 is used for a non-empty array, and state 5 for a null or empty one.
        if(toLoad != null && toLoad.length != 0)
            emptyView.showState(2);
		else
            emptyView.showState(5);
        // This method never changes entries itself; the array is passed with this adapter to a
        // task run on the CPU pool.
        ThreadUtils.getCpuPool().execute(
            new androidx.appcompat.widget.j_2(23, this, toLoad));
	}
	
	public final int getItemCount(){
		return entries.size();
	}

	/**
	 * Plain files get type 0 (song row); everything else, directories included, gets type 1
	 * (folder row). isFile queries the file system on each call.
	 */
	public final int getItemViewType(int i){
		File file = (File)entries.get(i);
		if(file.isFile())
			return 0;
		else
			return 1;
	}

	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		LayoutInflater inflater = LayoutInflater.from(context);
		switch(viewType){
			case 0: 
			{
				View itemView = inflater.inflate(R.layout.adapter_song_item, parent, false);
				return new SongItemViewHolder(this, itemView);
			}
			case 1:
			{
				View itemView2 = inflater.inflate(R.layout.adapter_custom_folder_item, parent, false);
				return new SongViewHolder(this, itemView2);
			}
			default: 
				break;
		}
		return null;
	}

	public final void onBindViewHolder(RecyclerView.ViewHolder p1, int p2){
		File file;
		// A position outside entries is swallowed, leaving the row as it was.
		try{
			file = (File)entries.get(p2);
		} catch(Exception e){
			return;
		}
		if(p1 instanceof SongItemViewHolder){
			SongItemViewHolder holder = (SongItemViewHolder)p1;
			Song song = com.bumptech.glide.e_2.getLibrarySong(file.getAbsolutePath());
			TextView titleView = holder.titleView;
			TextView albumView = holder.albumView;
			TextView artistView = holder.artistView;
			TextView durationView = holder.durationView;
			if(song != null){
				// Text goes into views named for other fields: the artist into durationView, "NO.
				// n  " plus the format into artistView, and the formatted duration into albumView.
				// The number n is position + 1, so position 4 shows "NO. 5  ".
				durationView.setText(song.artist);
				artistView.setText("NO. " + (p2 + 1) + "  " + song.format);
				albumView.setText(SongUtil.formatTime(song.duration));
				titleView.setText(song.title);
			} else{
				// Every view is reset when no Song is found, because a recycled holder still
				// carries the previous row's text.
				durationView.setText("");
				artistView.setText("");
				albumView.setText("");
				titleView.setText(file.getName());
			}
			
			holder.owner.getClass();
			// 8 is View.GONE, so song rows in this adapter never show their select box.
			holder.selectBox.setVisibility(8);
		} else if(p1 instanceof SongViewHolder){
			SongViewHolder holder2 = (SongViewHolder)p1;
			holder2.getClass();
			String fname = file.getName();
			holder2.titleView.setText(fname);
			String[] children = file.list();
			// list() returns null when the folder cannot be listed, and that case is shown as 0
			// children.
			if(children == null){
				holder2.artistView.setText("0 " + holder2.owner.context.getString(2131886772));
			} else{
				holder2.artistView.setText(children.length + " " + holder2.owner.context.getString(2131886772));
			}
			// The checkbox shows whether the absolute path is in the saved string set under
			// filterCustomFolderKey; a missing set counts as empty.
			Set filterFolders = SPStaticUtils.getStringSet(GlobalConstans.filterCustomFolderKey, new HashSet());
			boolean filtered = filterFolders.contains(file.getAbsolutePath());
			holder2.selectBox.setChecked(filtered);
		}
	}
}
