package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranenex.app.model.FileModel;
import com.dranenex.app.model.ScanFolder;

import java.util.List;

/**
 * ListView rows of the folders chosen for scanning: a ScanFolder (picked through the document
 * tree) shows its name and uri, a FileModel (picked by file path) its name and path.
 */
public class ScanFolderAdapter extends BaseAdapter {
    public final Context context;
    @SuppressWarnings("rawtypes")
    public final List items;

    @SuppressWarnings("rawtypes")
    public ScanFolderAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Object item = items.get(position);
        String name = "";
        String where = "";
        if (item instanceof ScanFolder) {
            name = ((ScanFolder) item).getName();
            where = ((ScanFolder) item).getUri();
        } else if (item instanceof FileModel) {
            name = ((FileModel) item).getName();
            where = ((FileModel) item).getPath();
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(where);
        return view;
    }
}
