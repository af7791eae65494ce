// Stand-in for XUI's AdapterItem (com.xuexiang:xui, not served): one entry of a simple list (a title
// and an optional icon).
package com.xuexiang.xui.adapter.simple;

import android.graphics.drawable.Drawable;

public class AdapterItem {
    private CharSequence title;
    private Drawable icon;

    public AdapterItem(CharSequence title) {
        this.title = title;
    }

    public AdapterItem(CharSequence title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public AdapterItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public Drawable getIcon() {
        return icon;
    }

    public static AdapterItem[] arrayof(String[] titles) {
        AdapterItem[] items = new AdapterItem[titles.length];
        for (int i = 0; i < titles.length; i++) {
            items[i] = new AdapterItem(titles[i]);
        }
        return items;
    }

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
