package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.model.ManagerSonglist;

import java.util.List;

/** The user's song lists as check boxes (U-disk page: add the ticked songs to them). */
public class PlaylistPickerAdapter extends RecyclerView.Adapter<PlaylistPickerAdapter.Holder> {
    public final Context context;
    public final List<ManagerSonglist> data;
    public SelectionChangeListener selectionChangeListener;

    public PlaylistPickerAdapter(Context context, List<ManagerSonglist> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(box);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ManagerSonglist songlist = data.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        box.setOnCheckedChangeListener(null);
        box.setText(songlist.getName());
        box.setChecked(selectionChangeListener != null && selectionChangeListener.selectedMap.containsKey(songlist.getId()));
        box.setOnCheckedChangeListener((button, checked) -> {
            if (selectionChangeListener != null) {
                selectionChangeListener.onSelectionChanged(songlist, checked);
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull CheckBox itemView) {
            super(itemView);
        }
    }
}
