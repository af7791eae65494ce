// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): the settings of one floating window.
package com.lzf.easyfloat.data;

import android.util.Pair;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * Only the settings shown here are kept; EasyFloat's own config also holds others, such as the
 * side pattern, the show and hide animation and the offsets, which this stub leaves out.
 */
public class FloatConfig {
    private Integer layoutId;
    private OnInvokeView invokeView;
    private String floatTag;
    private boolean dragEnable = true;
    private int gravity;
    private int layoutChangedGravity;
    private Pair<Integer, Integer> locationPair = new Pair<>(0, 0);
    private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
    private OnFloatCallbacks callbacks;

    public Integer getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(Integer layoutId) {
        this.layoutId = layoutId;
    }

    public OnInvokeView getInvokeView() {
        return invokeView;
    }

    public void setInvokeView(OnInvokeView invokeView) {
        this.invokeView = invokeView;
    }

    public String getFloatTag() {
        return floatTag;
    }

    public void setFloatTag(String floatTag) {
        this.floatTag = floatTag;
    }

    public boolean getDragEnable() {
        return dragEnable;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getLayoutChangedGravity() {
        return layoutChangedGravity;
    }

    public void setLayoutChangedGravity(int layoutChangedGravity) {
        this.layoutChangedGravity = layoutChangedGravity;
    }

    public Pair<Integer, Integer> getLocationPair() {
        return locationPair;
    }

    public void setLocationPair(Pair<Integer, Integer> locationPair) {
        this.locationPair = locationPair;
    }

    public ShowPattern getShowPattern() {
        return showPattern;
    }

    public void setShowPattern(ShowPattern showPattern) {
        this.showPattern = showPattern;
    }

    public OnFloatCallbacks getCallbacks() {
        return callbacks;
    }

    public void setCallbacks(OnFloatCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
