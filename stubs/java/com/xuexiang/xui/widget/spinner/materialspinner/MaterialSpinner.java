// Stand-in for XUI's MaterialSpinner (com.xuexiang:xui, not served): a text field showing the chosen
// entry; tapping it opens the list of entries (set in code or by android:entries) to choose from.
package com.xuexiang.xui.widget.spinner.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialSpinner extends AppCompatTextView {
    private final List<CharSequence> items = new ArrayList<>();
    private int selectedIndex;
    private OnItemSelectedListener<Object> listener;

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            CharSequence[] entries = a.getTextArray(0);
            a.recycle();
            if (entries != null) {
                setItems(entries);
            }
        }
        // No dropdown arrow is drawn here, unlike XUI's MaterialSpinner, which shows one at its
        // end.
        setOnClickListener(v -> showList());
    }

    public void setItems(CharSequence... entries) {
        setItems(Arrays.asList(entries));
    }

    public void setItems(List<? extends CharSequence> entries) {
        items.clear();
        items.addAll(entries);
        setSelectedIndex(0);
    }

    public List<CharSequence> getItems() {
        return items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            setText(items.get(index));
        }
    }

    @SuppressWarnings("unchecked")
    public void setOnItemSelectedListener(OnItemSelectedListener<?> listener) {
        this.listener = (OnItemSelectedListener<Object>) listener;
    }

    private void showList() {
        if (items.isEmpty()) {
            return;
        }
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setSelectedIndex(position);
            if (listener != null) {
                listener.onItemSelected(this, position, id, items.get(position));
            }
            popup.dismiss();
        });
        popup.show();
    }
}
