package com.dranenex.app.model;

/**
 * The older tone page's low "percep" setting, 0 to 2.5 in steps of 0.1. Stored with the config;
 * no engine stage reads it.
 */
public class Percep {
    private float value = 1.0f;

    public float getValue() {
        return value;
    }

    public void setValue(float v) {
        value = v;
    }
}
