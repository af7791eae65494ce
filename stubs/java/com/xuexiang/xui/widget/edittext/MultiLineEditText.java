// Stand-in for XUI's MultiLineEditText (com.xuexiang:xui, not served): a several-line text field with a
// count of the characters typed.
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Radius fixed at an eighth of the shorter side; XUI's reads it from attributes.
 */
public class MultiLineEditText extends LinearLayout {
    private final EditText editText;

    public MultiLineEditText(Context context) {
        this(context, null);
    }

    public MultiLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setMinLines(4);
        editText.setGravity(Gravity.TOP | Gravity.START);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView count = new TextView(context);
        count.setGravity(Gravity.END);
        count.setText("0");
        addView(count, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int c, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int c) {
                // The counter shows only the current length with no limit, whereas XUI's shows the
                // length over a maximum count.
                count.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public String getContentText() {
        return editText.getText().toString();
    }

    public void setContentText(CharSequence text) {
        editText.setText(text);
    }

    public EditText getEditText() {
        return editText;
    }
}
