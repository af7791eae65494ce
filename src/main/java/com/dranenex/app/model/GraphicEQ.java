/*
 * Keeps a graphic equalizer's state: an enabled flag, a preamp value, the selected mode and one
 * band list per mode. Each list starts empty and is filled with its default bands the first time
 * getFilters asks for that mode, so switching modes with setGeqMode keeps the edits made to each
 * list. Callers receive the stored list itself, so any change they make to it or to its bands is
 * the stored state.
 */
package com.dranenex.app.model;

import java.util.ArrayList;
import java.util.List;

public class GraphicEQ {
    /**
     * Picks which of the three band lists getFilters() returns; the default is band10A.
     */
    public enum GeqMode {
        band10A,
        band10B,
        band31A
    }
    private boolean enabled = false;
    private GeqMode geqMode = GeqMode.band10A;
    private float preamp = 0;
    private List<Band> filters10A = new ArrayList<>();
    private List<Band> filters10B = new ArrayList<>();
    private List<Band> filters31A = new ArrayList<>();

    /**
     * Appends ten bands whose first arguments ascend from 31 to 16000, all with 0f, 1.4f and 3; it
     * does not clear the list, so calling it on a filled list would double it.
     */
    private void initGeq10A(List<Band> l) {
        l.add(new Band(31f, 0f, 1.4f, 3));
        l.add(new Band(63f, 0f, 1.4f, 3));
        l.add(new Band(125f, 0f, 1.4f, 3));
        l.add(new Band(250f, 0f, 1.4f, 3));
        l.add(new Band(500f, 0f, 1.4f, 3));
        l.add(new Band(1000f, 0f, 1.4f, 3));
        l.add(new Band(2000f, 0f, 1.4f, 3));
        l.add(new Band(4000f, 0f, 1.4f, 3));
        l.add(new Band(8000f, 0f, 1.4f, 3));
        l.add(new Band(16000f, 0f, 1.4f, 3));
    }

    /**
     * Appends ten bands from 60 to 16000, with the same other arguments as the 10A set.
     */
    private void initGeq10B(List<Band> l) {
        l.add(new Band(60f, 0f, 1.4f, 3));
        l.add(new Band(170f, 0f, 1.4f, 3));
        l.add(new Band(310f, 0f, 1.4f, 3));
        l.add(new Band(600f, 0f, 1.4f, 3));
        l.add(new Band(1000f, 0f, 1.4f, 3));
        l.add(new Band(3000f, 0f, 1.4f, 3));
        l.add(new Band(6000f, 0f, 1.4f, 3));
        l.add(new Band(12000f, 0f, 1.4f, 3));
        l.add(new Band(14000f, 0f, 1.4f, 3));
        l.add(new Band(16000f, 0f, 1.4f, 3));
    }

    /**
     * Appends 31 bands from 20 to 20000, all sharing 0f, 4.34f and 3 as their other arguments.
     */
    private void initGeq31(List<Band> l) {
        l.add(new Band(20f, 0f, 4.34f, 3));
        l.add(new Band(25f, 0f, 4.34f, 3));
        l.add(new Band(31.5f, 0f, 4.34f, 3));
        l.add(new Band(40f, 0f, 4.34f, 3));
        l.add(new Band(50f, 0f, 4.34f, 3));
        l.add(new Band(63f, 0f, 4.34f, 3));
        l.add(new Band(80f, 0f, 4.34f, 3));
        l.add(new Band(100f, 0f, 4.34f, 3));
        l.add(new Band(125f, 0f, 4.34f, 3));
        l.add(new Band(160f, 0f, 4.34f, 3));
        l.add(new Band(200f, 0f, 4.34f, 3));
        l.add(new Band(250f, 0f, 4.34f, 3));
        l.add(new Band(315f, 0f, 4.34f, 3));
        l.add(new Band(400f, 0f, 4.34f, 3));
        l.add(new Band(500f, 0f, 4.34f, 3));
        l.add(new Band(630f, 0f, 4.34f, 3));
        l.add(new Band(800f, 0f, 4.34f, 3));
        l.add(new Band(1000f, 0f, 4.34f, 3));
        l.add(new Band(1250f, 0f, 4.34f, 3));
        l.add(new Band(1600f, 0f, 4.34f, 3));
        l.add(new Band(2000f, 0f, 4.34f, 3));
        l.add(new Band(2500f, 0f, 4.34f, 3));
        l.add(new Band(3150f, 0f, 4.34f, 3));
        l.add(new Band(4000f, 0f, 4.34f, 3));
        l.add(new Band(5000f, 0f, 4.34f, 3));
        l.add(new Band(6300f, 0f, 4.34f, 3));
        l.add(new Band(8000f, 0f, 4.34f, 3));
        l.add(new Band(10000f, 0f, 4.34f, 3));
        l.add(new Band(12500f, 0f, 4.34f, 3));
        l.add(new Band(16000f, 0f, 4.34f, 3));
        l.add(new Band(20000f, 0f, 4.34f, 3));
    }

    public List<Band> getFilters() {
        return getFilters(geqMode);
    }

    public GeqMode getGeqMode() {
        return geqMode;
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

    public void setGeqMode(GeqMode mode) {
        geqMode = mode;
    }

    public void setPreamp(float v) {
        preamp = v;
    }

    public List<Band> getFilters(GeqMode type) {
        if (type == GeqMode.band10A) {
            // The list is refilled only when it is empty: a caller that clears it gets the ten
            // defaults back on the next call, while a list holding even one band is returned as it
            // is.
            if (filters10A.isEmpty()) {
                initGeq10A(filters10A);
            }
            return filters10A;
        }
        if (type == GeqMode.band10B) {
            if (filters10B.isEmpty()) {
                initGeq10B(filters10B);
            }
            return filters10B;
        }
        if (type == GeqMode.band31A) {
            if (filters31A.isEmpty()) {
                initGeq31(filters31A);
            }
            return filters31A;
        }
        // This is reached only for a null mode, since the three branches cover every enum
        // constant, so getFilters() after setGeqMode(null) returns null.
        return null;
    }
}
