/*
 * List item for a theme color: the name is fixed by the constructor, while selected starts false
 * and is the only field that can change.
 */
package com.dranenex.app.model;

/**
 * 主题颜色列表项
 */
public class ColorItem {
    private String name;
    private boolean selected;

    public ColorItem(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
