/*
 * Row holder for ScanFolderAdapter that keeps only the title view, since the adapter binds just
 * the folder name. The row gets a LongClickHandler with code 3.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.utils.AppUtil;
import com.xuexiang.xpage.R;

public final class FolderViewHolder extends RecyclerView.ViewHolder {

    public static final int TYPE_FOLDER = 0;

    public final TextView nameView;
    public final ScanFolderAdapter owner;
    public final View rootView;


    public FolderViewHolder(ScanFolderAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;

        nameView = itemView.findViewById(R.id.title);
        TextView countView = itemView.findViewById(com.dranenex.app.R.id.artist);
        TextView pathView = itemView.findViewById(com.dranenex.app.R.id.duration);
        ImageView coverView = itemView.findViewById(com.dranenex.app.R.id.album_art);

        this.rootView = itemView;
        itemView.setOnLongClickListener(new LongClickHandler(this, 3));

        // Checked once per holder construction, so it runs for each new row view RecyclerView
        // creates, not on each bind. When AppUtil.isFirstShowGuide returns true for this key, a
        // task built from the holder, its owner and the row is posted to run 200 ms later.
        if (AppUtil.isFirstShowGuide("customScanByDocumentFileItem")) {
            itemView.postDelayed(new e0.a_2(this, 13, owner, itemView), 200);
        }
    }
}
