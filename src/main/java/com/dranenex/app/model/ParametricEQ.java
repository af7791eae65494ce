/*
 * Keeps an equalizer's enabled flag, preamp and a band list that starts empty, with no default
 * bands.
 */
package com.dranenex.app.model;

import java.util.ArrayList;
import java.util.List;

public class ParametricEQ {
    private boolean enabled = false;
    private float preamp = 0;
    private List<Band> filters = new ArrayList<>();

    public List<Band> getFilters() {
        return filters;
    }

    public float getPreamp() {
        return preamp;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    /**
     * Keeps the caller's list object itself; passing null makes getFilters return null.
     */
    public void setFilters(List<Band> list) {
        filters = list;
    }

    public void setPreamp(float v) {
        preamp = v;
    }
}
