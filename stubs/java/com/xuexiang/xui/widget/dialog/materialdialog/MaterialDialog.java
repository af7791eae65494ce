// Stand-in for XUI's MaterialDialog (com.xuexiang:xui, not served): a dialog built by a Builder that
// shows an icon, a title, content text, an input field, a list of items (plain or single choice), a
// custom layout and up to three buttons, and calls back what the user chose.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collection;

public class MaterialDialog extends Dialog {
    private final Builder builder;
    private TextView contentView;
    private EditText inputView;
    private ListView listView;
    private View customView;
    private Button positiveButton;
    private Button neutralButton;
    private Button negativeButton;
    private CheckBox promptCheckBox;
    private int selectedIndex;

    /** Called when a button is pressed. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** Called with the text of the input field. */
    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    /** Called when an item of a plain list is chosen. */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /** Called with the chosen item of a single-choice list; true lets the choice stand. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildView());
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
        if (builder.showListener != null) {
            setOnShowListener(builder.showListener);
        }
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private View buildView() {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(dp(24), dp(20), dp(24), dp(8));

        if (builder.title != null || builder.iconRes != 0) {
            LinearLayout titleRow = new LinearLayout(context);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);
            if (builder.iconRes != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(builder.iconRes);
                titleRow.addView(icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
            }
            if (builder.title != null) {
                TextView title = new TextView(context);
                title.setText(builder.title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                title.setTextColor(Color.BLACK);
                title.setPadding(builder.iconRes != 0 ? dp(12) : 0, 0, 0, 0);
                titleRow.addView(title);
            }
            root.addView(titleRow);
        }

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        contentView = new TextView(context);
        contentView.setTextColor(0xFF555555);
        contentView.setPadding(0, dp(12), 0, 0);
        contentView.setText(builder.content);
        contentView.setVisibility(builder.content != null ? View.VISIBLE : View.GONE);
        body.addView(contentView);

        if (builder.inputCallback != null) {
            inputView = new EditText(context);
            inputView.setHint(builder.inputHint);
            inputView.setText(builder.inputPrefill);
            inputView.setInputType(builder.inputType);
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateInputState();
                }
            });
            body.addView(inputView);
        }

        if (builder.items != null) {
            listView = new ListView(context);
            boolean single = builder.singleChoiceCallback != null;
            listView.setAdapter(new ArrayAdapter<>(context, single
                    ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, builder.items));
            if (single) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (selectedIndex >= 0 && selectedIndex < builder.items.length) {
                    listView.setItemChecked(selectedIndex, true);
                }
            }
            listView.setOnItemClickListener((parent, view, position, id) -> onItemChosen(view, position));
            body.addView(listView);
        }

        if (builder.customViewRes != 0 || builder.customView != null) {
            customView = builder.customView != null ? builder.customView
                    : LayoutInflater.from(context).inflate(builder.customViewRes, body, false);
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(customView);
                body.addView(scroll);
            } else {
                body.addView(customView);
            }
        }

        if (builder.checkBoxPrompt != null) {
            promptCheckBox = new CheckBox(context);
            promptCheckBox.setText(builder.checkBoxPrompt);
            promptCheckBox.setChecked(builder.checkBoxPromptInitiallyChecked);
            promptCheckBox.setOnCheckedChangeListener(builder.checkBoxPromptListener);
            body.addView(promptCheckBox);
        }

        ScrollView bodyScroll = new ScrollView(context);
        bodyScroll.setFillViewport(true);
        if (builder.items != null || builder.customView != null || builder.customViewRes != 0) {
            root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            bodyScroll.addView(body);
            root.addView(bodyScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negativeButton = addButton(buttons, builder.negativeText, DialogAction.NEGATIVE);
        neutralButton = addButton(buttons, builder.neutralText, DialogAction.NEUTRAL);
        positiveButton = addButton(buttons, builder.positiveText, DialogAction.POSITIVE);
        root.addView(buttons);
        updateInputState();
        return root;
    }

    private Button addButton(LinearLayout row, CharSequence text, DialogAction action) {
        if (text == null) {
            return null;
        }
        Button button = new Button(builder.context);
        button.setText(text);
        button.setOnClickListener(v -> onButton(action));
        row.addView(button);
        return button;
    }

    private void updateInputState() {
        if (inputView == null || positiveButton == null) {
            return;
        }
        int length = inputView.getText().length();
        boolean ok = (builder.inputAllowEmpty || length > 0)
                && (builder.inputMin <= 0 || length >= builder.inputMin)
                && (builder.inputMax <= 0 || length <= builder.inputMax);
        positiveButton.setEnabled(ok);
    }

    private void onItemChosen(View view, int position) {
        CharSequence text = builder.items[position];
        if (builder.singleChoiceCallback != null) {
            selectedIndex = position;
            if (positiveButton == null) {
                if (builder.singleChoiceCallback.onSelection(this, view, position, text) && builder.autoDismiss) {
                    dismiss();
                }
            }
        } else if (builder.listCallback != null) {
            builder.listCallback.onSelection(this, view, position, text);
            if (builder.autoDismiss) {
                dismiss();
            }
        } else if (builder.autoDismiss) {
            dismiss();
        }
    }

    private void onButton(DialogAction action) {
        switch (action) {
            case POSITIVE:
                if (builder.singleChoiceCallback != null && builder.items != null) {
                    View itemView = null;
                    CharSequence text = null;
                    if (selectedIndex >= 0 && selectedIndex < builder.items.length) {
                        text = builder.items[selectedIndex];
                        itemView = listView.getChildAt(selectedIndex - listView.getFirstVisiblePosition());
                    }
                    builder.singleChoiceCallback.onSelection(this, itemView, selectedIndex, text);
                }
                if (builder.inputCallback != null && inputView != null) {
                    builder.inputCallback.onInput(this, inputView.getText());
                }
                if (builder.onPositive != null) {
                    builder.onPositive.onClick(this, action);
                }
                break;
            case NEGATIVE:
                if (builder.onNegative != null) {
                    builder.onNegative.onClick(this, action);
                }
                break;
            default:
                if (builder.onNeutral != null) {
                    builder.onNeutral.onClick(this, action);
                }
                break;
        }
        if (builder.onAny != null) {
            builder.onAny.onClick(this, action);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    public Builder getBuilder() {
        return builder;
    }

    public EditText getInputEditText() {
        return inputView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public View getCustomView() {
        return customView;
    }

    public ListView getListView() {
        return listView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Whether the check box set with Builder.checkBoxPrompt is ticked (false when there is none). */
    public boolean isPromptCheckBoxChecked() {
        return promptCheckBox != null && promptCheckBox.isChecked();
    }

    public Button getActionButton(DialogAction action) {
        switch (action) {
            case POSITIVE:
                return positiveButton;
            case NEGATIVE:
                return negativeButton;
            default:
                return neutralButton;
        }
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
        contentView.setVisibility(content != null ? View.VISIBLE : View.GONE);
    }

    public void setContent(int resId) {
        setContent(builder.context.getText(resId));
    }

    /** Builds a MaterialDialog. */
    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        int iconRes;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence neutralText;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        SingleButtonCallback onNeutral;
        SingleButtonCallback onAny;
        boolean cancelable = true;
        boolean autoDismiss = true;
        int customViewRes;
        View customView;
        boolean wrapInScrollView;
        CharSequence[] items;
        ListCallback listCallback;
        ListCallbackSingleChoice singleChoiceCallback;
        int selectedIndex = -1;
        CharSequence inputHint;
        CharSequence inputPrefill;
        boolean inputAllowEmpty;
        InputCallback inputCallback;
        int inputType = InputType.TYPE_CLASS_TEXT;
        int inputMin;
        int inputMax;
        DialogInterface.OnDismissListener dismissListener;
        DialogInterface.OnShowListener showListener;
        DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int resId) {
            return title(context.getText(resId));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int resId) {
            return content(context.getText(resId));
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int resId) {
            return positiveText(context.getText(resId));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int resId) {
            return negativeText(context.getText(resId));
        }

        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public Builder neutralText(int resId) {
            return neutralText(context.getText(resId));
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            this.onAny = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder items(Collection<?> items) {
            CharSequence[] array = new CharSequence[items.size()];
            int i = 0;
            for (Object item : items) {
                array[i++] = String.valueOf(item);
            }
            this.items = array;
            return this;
        }

        public Builder items(int arrayRes) {
            return items(Arrays.asList(context.getResources().getTextArray(arrayRes)));
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmpty, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputAllowEmpty = allowEmpty;
            this.inputCallback = callback;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            return input(hint, prefill, true, callback);
        }

        public Builder input(int hint, int prefill, boolean allowEmpty, InputCallback callback) {
            return input(hint == 0 ? null : context.getText(hint), prefill == 0 ? null : context.getText(prefill),
                    allowEmpty, callback);
        }

        public Builder inputRange(int min, int max) {
            this.inputMin = min;
            this.inputMax = max;
            return this;
        }

        public Builder inputType(int type) {
            this.inputType = type;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder showListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /** The dialog window fills the screen. */
        public Builder fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        boolean fullScreen;

        /** A check box under the content, e.g. "also delete the file"; listener may be null. */
        public Builder checkBoxPrompt(CharSequence prompt, boolean initiallyChecked,
                                      CompoundButton.OnCheckedChangeListener listener) {
            this.checkBoxPrompt = prompt;
            this.checkBoxPromptInitiallyChecked = initiallyChecked;
            this.checkBoxPromptListener = listener;
            return this;
        }

        CharSequence checkBoxPrompt;
        boolean checkBoxPromptInitiallyChecked;
        CompoundButton.OnCheckedChangeListener checkBoxPromptListener;

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            if (fullScreen && dialog.getWindow() != null) {
                dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            }
            return dialog;
        }
    }
}
