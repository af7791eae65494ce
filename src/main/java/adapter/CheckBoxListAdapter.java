/*
 * Builds plain CheckBox rows in code, with no layout file, and binds each through four subclass
 * hooks: rows() supplies the items and the count, name and isChecked fill the box, and
 * onCheckedChanged receives the user's ticks. Subclasses own the list behind rows() and must call
 * a notify method after changing it.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of check boxes, one per item of rows(), labelled name(item) and ticked when
 * isChecked(item); the user's tick goes to onCheckedChanged.
 */
public abstract class CheckBoxListAdapter<T> extends RecyclerView.Adapter<CheckBoxListAdapter.Holder> {

    /** The rows shown now. */
    protected abstract List<T> rows();

    protected abstract CharSequence name(T item);

    protected abstract boolean isChecked(T item);

    protected abstract void onCheckedChanged(T item, boolean checked);

    @Override
    public int getItemCount() {
        return rows().size();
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
        T item = rows().get(position);
        CheckBox box = (CheckBox) holder.itemView;
        // The listener is cleared before setChecked so that a recycled box's old lambda, which
        // still holds the previous item, does not receive this programmatic tick as a user change.
        box.setOnCheckedChangeListener(null);
        box.setText(name(item));
        box.setChecked(isChecked(item));
        box.setOnCheckedChangeListener((button, checked) -> onCheckedChanged(item, checked));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull CheckBox itemView) {
            super(itemView);
        }
    }
}
