package com.google.android.material.snackbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import app.dialog.DialogClickListener;
import app.dialog.SheetDialog;
import app.ui.list.ConfigAdapter;

/**
 * App code kept under the shrinker's name: a click listener with two arguments, kind picks the
 * action and their types.
 */
public final class a_2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public a_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                // The manage button of the play queue sheet switches its selection mode.
                ((SheetDialog) first).toggleEditMode();
                return;
            case 3: {
                // The new-sheet button of the sheet picker asks for a name; DialogClickListener
                // kind 2 creates the sheet and reloads the list.
                Context context = (Context) first;
                ConfigAdapter adapter = (ConfigAdapter) second;
                AppCompatEditText editText = new AppCompatEditText(context);
                editText.setHint(com.dranenex.app.R.string.insert_hint);
                LinearLayout layout = new LinearLayout(context);
                int padding = (int) TypedValue.applyDimension(1, 16, context.getResources().getDisplayMetrics());
                layout.setPadding(padding, padding, padding, padding);
                layout.addView(editText, new LinearLayout.LayoutParams(-1, -2));
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(2131886541);
                builder.setView(layout);
                builder.setPositiveButton(2131886237, new DialogClickListener(editText, adapter));
                builder.setNegativeButton(2131886228, new app.listener.DialogClickListener(3));
                builder.show();
                return;
            }
            case 1: {
                // A profile of the Auto EQ list: the PEQ page loads its bands.
                app.ui.list.AutoeqHolder holder = (app.ui.list.AutoeqHolder) first;
                int position = holder.getAdapterPosition();
                if (position >= 0 && holder.owner.fragment != null) {
                    holder.owner.fragment.applyAutoeq((com.dranenex.app.model.AppAutoeq) holder.owner.items.get(position));
                }
                return;
            }
            default:
                throw new IllegalArgumentException("snackbar.a_2 kind " + kind);
        }
    }
}
