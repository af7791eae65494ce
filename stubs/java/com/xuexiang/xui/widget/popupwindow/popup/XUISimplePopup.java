// Stand-in for XUI's XUISimplePopup (com.xuexiang:xui, not served): a popup list of titles shown under
// a view; choosing one calls the listener with the adapter, the item and its position.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;

public class XUISimplePopup<T> {
    private final Context context;
    private final XUISimpleAdapter adapter;
    private ListView listView;
    private PopupWindow popupWindow;

    public interface OnPopupItemClickListener {
        void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position);
    }

    public XUISimplePopup(Context context, String[] titles) {
        this(context, AdapterItem.arrayof(titles));
    }

    public XUISimplePopup(Context context, AdapterItem[] items) {
        this.context = context;
        this.adapter = new XUISimpleAdapter(context, items);
    }

    public XUISimplePopup<T> create(int width, OnPopupItemClickListener listener) {
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(null);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(adapter, adapter.getItem(position), position);
            }
            dismiss();
        });
        // This stub uses a plain white PopupWindow, while XUI's popup also draws an arrow pointing
        // at the anchor.
        popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        return this;
    }

    public XUISimplePopup<T> setHasDivider(boolean hasDivider) {
        if (listView != null) {
            listView.setDivider(hasDivider ? new ColorDrawable(Color.LTGRAY) : null);
            listView.setDividerHeight(hasDivider ? 1 : 0);
        }
        return this;
    }

    public ListView getListView() {
        return listView;
    }

    public void showDown(View anchor) {
        if (popupWindow == null) {
            create(ViewGroup.LayoutParams.WRAP_CONTENT, null);
        }
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
