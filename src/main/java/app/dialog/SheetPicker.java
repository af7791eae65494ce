/*
 * Shows a bottom sheet that lists sheets in a ConfigAdapter, sized to the screen height divided by
 * 1.6 (1500 px on a 2400 px screen). The sheet list is fetched once, when the picker is built. The
 * adapter's listener is a DelegatingCallback bound to this picker, and the confirm button gets a
 * separate listener built from the context and the adapter. callback is a public field that
 * callers such as ClickListener assign before show.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dranenex.app.R;

import java.util.ArrayList;

import app.compat.DelegatingCallback;
import app.listener.DialogDismissListener;
import app.ui.list.ConfigAdapter;

public final class SheetPicker {
    /**
     * Not set by the constructor, so it stays null until the caller assigns it.
     */
    public SheetCallback callback;
    public final BottomSheetDialog dialog;

    public SheetPicker(Context context) {
        ArrayList sheets = androidx.media3.session.k_2.t();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, (int) (ScreenUtils.getScreenHeight() / 1.6f));
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        this.dialog = bottomSheetDialog;
        View contentView = LayoutInflater.from(context).inflate(R.layout.sheet_picker, (ViewGroup) null);
        bottomSheetDialog.setContentView(contentView, layoutParams);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        RecyclerView sheetRecycler = (RecyclerView) contentView.findViewById(R.id.songs_view);
        LinearLayout confirmBtn = (LinearLayout) contentView.findViewById(R.id.ok_btn);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(1);
        // Uses the framework's DividerItemDecoration with vertical orientation (1), not this
        // package's DividerDecoration.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        sheetRecycler.addItemDecoration(dividerItemDecoration);
        sheetRecycler.setLayoutManager(linearLayoutManager);
        ConfigAdapter adapter = new ConfigAdapter(context, sheetRecycler, 1);
        sheetRecycler.setAdapter(adapter);
        adapter.setItems(sheets);
        adapter.listener = new DelegatingCallback(this, 17);
        confirmBtn.setOnClickListener(new com.google.android.material.snackbar.a_2(3, context, adapter));
        bottomSheetDialog.setOnDismissListener(new DialogDismissListener(1));
    }

    public final void dismiss() {
        // Dismissing the dialog also runs the DialogDismissListener set in the constructor.
        this.dialog.dismiss();
    }

    public final void show() {
        this.dialog.show();
        // After show, the window background is replaced with a ColorDrawable of color 0, which is
        // fully transparent.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
