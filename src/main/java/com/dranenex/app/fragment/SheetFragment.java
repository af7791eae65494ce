/*
 * Lists the sheets from k_2.t() in a SheetAdapter and opens SongFragment for a tapped sheet. The
 * list is reloaded in onStart, after the add dialog's OK, and when the message bus delivers
 * certain message types; the bus listener is added in initViews and removed in onDestroyView.
 * searchSong refills the adapter with the sheets whose names contain a keyword, ignoring case.
 * Adding a sheet takes a trimmed, non-empty name from a single-line field and passes it to k_2.b
 * before reloading.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Sheet;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.ui.list.SheetAdapter;
import app.databinding.FragmentSheetBinding;
import app.eventbus.MessageTypes;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import layout.LayoutBuilder;

@Page(anim = CoreAnim.slide)
public class SheetFragment extends BaseFragment<FragmentSheetBinding> {

    /**
     * Created in initViews, or lazily by loadData when a bus message or onStart comes first.
     */
    private SheetAdapter sheetAdapter;

    /**
     * Reloads when what equals 5 exactly. Otherwise it reloads only for a type that matches none
     * of 10, 4, 3, 6 or 12 under MessageTypes.matches and does match 13 or 23, so a type that
     * matches both 4 and 13 causes no reload.
     */
    private MessageListener eventBusListener = new MessageListener() {

        @Override
        public void registerMessage(Message2 msgEvent) {
            int type = msgEvent.what;
            if (type == 5) {
                loadData();
            } else if (!MessageTypes.matches(type, 10) && !MessageTypes.matches(msgEvent.what, 4)
                    && !MessageTypes.matches(msgEvent.what, 3) && !MessageTypes.matches(msgEvent.what, 6)
                    && !MessageTypes.matches(msgEvent.what, 12)) {
                if (MessageTypes.matches(msgEvent.what, 13)) {
                    loadData();
                } else if (MessageTypes.matches(msgEvent.what, 23)) {
                    loadData();
                }
            }
        }
    };

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @NonNull
    @Override
    public FragmentSheetBinding viewBindingInflate(@NonNull LayoutInflater inflater,@NonNull ViewGroup container,boolean attachToParent) {
        // Like the server pages, but only play_list and recycler_view are required, and no toolbar
        // is bound.
        View root = inflater.inflate(R.layout.fragment_sheet, container, false);
        if (attachToParent) {
            container.addView(root);
        }

        int id = R.id.play_list;
        LinearLayout playList = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.play_list, root);
        if (playList != null) {
            id = R.id.recycler_view;
            RecyclerView localList = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, root);
            if (localList != null) {
                return new FragmentSheetBinding((LinearLayout) root, localList);
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public TitleBar initTitle() {
        // No title bar; this page has no toolbar in its binding.
        return null;
    }

    @Override
    public void initViews() {
        MessageBus.getInstance();
        // Registration here is paired with removal in onDestroyView, so the listener lives only as
        // long as the view.
        MessageBus.addListener(eventBusListener);
        SheetAdapter sheetAdapter = new SheetAdapter(getActivity());
        this.sheetAdapter = sheetAdapter;
        binding.recyclerView.setAdapter(sheetAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The sheet's id and name, plus the tag "sheet", go to SongFragment as arguments.
        sheetAdapter.listener = (position, sheet) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", sheet.id);
            bundle.putString("name", sheet.name);
            bundle.putString("fragment", "sheet");
            openNewPage(SongFragment.class, bundle);
        };
    }

    /**
     * The dialog is built in code: one text field inside a vertical LinearLayout with equal
     * padding on every side.
     */
    public void insertSheet() {
        AppCompatEditText newSheetText = new AppCompatEditText(getActivity());
        // 不可换行
        newSheetText.setInputType(InputType.TYPE_CLASS_TEXT);
        newSheetText.setHint(R.string.insert_hint);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LayoutBuilder.applyParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                linearLayout,
                LinearLayout.VERTICAL
        );
        // 16dp converted to pixels for the screen density, truncated to an int; at density 2.0
        // this gives 32px.
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16,
                this.getResources().getDisplayMetrics()
        );
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.addView(newSheetText);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setTitle(R.string.add);
        alertDialogBuilder.setView(linearLayout);
        // A null text, or a name that is empty after trimming, is ignored and nothing is added.
        alertDialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> {
            Editable text = newSheetText.getText();
            if (text == null) {
                return;
            }
            String name = text.toString().trim();
            if (StringUtils.isEmpty(name)) {
                return;
            }
            // The name goes to k_2.b, and loadData then refreshes the adapter from k_2.t().
            androidx.media3.session.k_2.b(name);
            loadData();
            dialog.dismiss();
        });
        alertDialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()
        );
        alertDialogBuilder.show();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the view is torn down, so no message can reload a dead
        // view.
        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the page becomes visible, picking up sheets added elsewhere.
        loadData();
    }

    public void searchSong(String keyword) {
        // A null or empty keyword shows every sheet. Otherwise both sides are lowercased with the
        // default locale and the keyword is not trimmed, so "Rock" finds "classic rock" but "
        // rock" with a leading space does not.
        List<Sheet> sheetList = androidx.media3.session.k_2.t();
        if (!StringUtils.isEmpty(keyword)) {
            String keywordTrim = keyword.toLowerCase();
            List<Sheet> result = new ArrayList<>();
            for (int i = 0; i < sheetList.size(); i++) {
                Sheet sheet = sheetList.get(i);
                if (sheet.name.toLowerCase().contains(keywordTrim)) {
                    result.add(sheet);
                }
            }
            sheetList = result;
        }
        // sheetAdapter is used without a null check, so initViews must have run first.
        SheetAdapter adapter = this.sheetAdapter;
        adapter.sheets.clear();
        adapter.sheets.addAll(sheetList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies into a new list, so adapter.sheets.clear() never empties the list returned by k_2.t().
     */
    private List<Sheet> listSheet() {
        List<Sheet> sheets = androidx.media3.session.k_2.t();
        List<Sheet> result = new ArrayList<>();
        for (int i = 0; i < sheets.size(); i++) {
            result.add(sheets.get(i));
        }
        return result;
    }

    /**
     * Reads the sheets on the calling thread and then posts the adapter update;
     * ThreadUtils.runOnUiThread runs it at once when already on the UI thread.
     */
    private void loadData() {
        if (sheetAdapter == null) {
            sheetAdapter = new SheetAdapter(getActivity());
            binding.recyclerView.setAdapter(sheetAdapter);
        }
        final List<Sheet> sheets = listSheet();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SheetAdapter adapter = sheetAdapter;
                if (sheets != null) {
                    adapter.sheets.clear();
                    adapter.sheets.addAll(sheets);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    // The name DialogActionListener calls.
    public static void dismissDialog(DialogInterface dialog, int which) { dialog.dismiss(); }

    /** The new-sheet dialog's OK button in DialogClickHandler's form (the same as insertSheet's). */
    public static void confirmNewSheet(SheetFragment fragment, AppCompatEditText newSheetText, DialogInterface dialog, int which) {
        Editable text = newSheetText.getText();
        if (text == null) {
            return;
        }
        String name = text.toString().trim();
        if (StringUtils.isEmpty(name)) {
            return;
        }
        // loadData is private, but this static method in the same class can call it on the given
        // fragment.
        androidx.media3.session.k_2.b(name);
        fragment.loadData();
        dialog.dismiss();
    }
}
