// Stand-in for XUI's MaterialEditText (com.xuexiang:xui, not served): a text field that hands out its
// text as a string.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getEditValue() {
        return getText() != null ? getText().toString() : "";
    }
}
