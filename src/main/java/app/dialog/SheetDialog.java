/*
 * Builds and wires a bottom sheet that shows the current play queue. The constructor inflates the
 * layout at two thirds of the screen height and wraps the list in a Loader, given one state for an
 * empty queue and another otherwise. It then fills a SongAdapter3 with the PlayQueue list,
 * registers the adapter's listener on the message bus and scrolls to the current song. Button
 * clicks go to ClickListener modes 0 to 3, and dismissing the sheet removes the bus listener
 * through DismissListener mode 0. toggleEditMode shows or hides both app bars along with
 * multi-select mode.
 */
package app.dialog;

import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dranenex.app.R;

import java.util.ArrayList;

import app.eventbus.MessageBus;
import app.listener.PlaybackEventListener;
import loader.Loader;
import app.media.PlayQueue;
import app.song.LoaderBuilder;
import app.ui.list.SongAdapter3;
import app.ui.list.TaskRunnable;

public final class SheetDialog implements z1.a_2 {
    /**
     * Holds the FragmentActivity given to the main constructor; ClickListener casts it back to
     * Context.
     */
    public Object activity;
    /**
     * The BottomSheetDialog whose content view supplies every view field below.
     */
    public KeyEvent.Callback dialog;
    public View appBarTop;
    public View appBarBottom;
    public View checkBox;
    public View buttonOne;
    public View buttonTwo;
    public View emptyText;
    public LinearLayout toolbar;
    public View countText;
    public ViewGroup recycler;
    /**
     * Set to a SongAdapter3 by the main constructor. ClickListener, DismissListener and
     * toggleEditMode cast it back to that type.
     */
    public Object adapter;
    public View root;
    public View imageView;
    public View compatImageView;
    public View textView;
    public View secondaryTextView;

    public SheetDialog(FragmentActivity activity) {
        this.activity = activity;
        // The adapter later receives this same list object, so the count text and the list both
        // come from one queue.
        ArrayList playQueue = PlayQueue.getInstance().playQueue;
        // -1 is MATCH_PARENT width. Height is the screen height divided by 1.5, so a 2400 px
        // screen gives 1600 px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, (int) (ScreenUtils.getScreenHeight() / 1.5f));
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        this.dialog = bottomSheetDialog;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.sheet_songlist, (ViewGroup) null);
        bottomSheetDialog.setContentView(contentView, layoutParams);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        this.appBarTop = contentView.findViewById(R.id.appBarTop);
        this.appBarBottom = contentView.findViewById(R.id.appBarBottom);
        AppCompatCheckBox aCheckboxView = (AppCompatCheckBox) contentView.findViewById(R.id.c_all_btn);
        this.checkBox = aCheckboxView;
        this.buttonOne = contentView.findViewById(R.id.button_one);
        this.buttonTwo = contentView.findViewById(R.id.button_two);
        this.emptyText = contentView.findViewById(R.id.empty_text);
        this.toolbar = (LinearLayout) contentView.findViewById(R.id.click_add_toolbar);
        TextView aTextView = (TextView) contentView.findViewById(R.id.song_count);
        this.countText = aTextView;
        RecyclerView aRecyclerView = (RecyclerView) contentView.findViewById(R.id.songs_view);
        this.recycler = aRecyclerView;
        // A mode 7 ActionListener wraps the RecyclerView in a FrameLayout in its parent. The
        // returned Loader is given state 4 for an empty queue and state 2 otherwise.
        Loader loader = ActionListener.of(new LoaderBuilder()).createHolder(aRecyclerView);
        LinearLayout addButton = (LinearLayout) contentView.findViewById(R.id.add_button);
        LinearLayout declutterButton = (LinearLayout) contentView.findViewById(R.id.declutter_button);
        String countTemplate = activity.getString(R.string.slst_1);
        // The slst_1 format string is filled with the queue size.
        String countText = StringUtils.format(countTemplate, Integer.valueOf(playQueue.size()));
        aTextView.setText(countText);
        if (playQueue.isEmpty()) {
            loader.showState(4);
        } else {
            loader.showState(2);
        }
        RecyclerView aRecyclerView2 = (RecyclerView) this.recycler;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(1);
        aRecyclerView2.setLayoutManager(linearLayoutManager);
        SongAdapter3 adapter = new SongAdapter3();
        // The adapter's fields are set one by one. recyclerView and executor give it references
        // back to the list and to this sheet.
        adapter.checkedPositions = new SparseBooleanArray();
        adapter.listener = new PlaybackEventListener(adapter, 4);
        adapter.context = activity;
        adapter.songs = new ArrayList();
        adapter.recyclerView = aRecyclerView2;
        adapter.executor = this;
        // Posted, so TaskRunnable mode 3 runs later on the main thread rather than inside this
        // constructor.
        aRecyclerView2.post(new TaskRunnable(3, adapter, activity));
        MessageBus.getInstance();
        // DismissListener mode 0 removes this same listener when the sheet is dismissed.
        MessageBus.addListener(adapter.listener);
        this.adapter = adapter;
        RecyclerView aRecyclerView3 = (RecyclerView) this.recycler;
        aRecyclerView3.setAdapter(adapter);
        // songs is replaced after setAdapter, so notifyDataSetChanged is needed for the list to
        // show the queue.
        adapter.songs = playQueue;
        adapter.notifyDataSetChanged();
        addButton.setOnClickListener(new ClickListener(this, 0));
        declutterButton.setOnClickListener(new com.google.android.material.snackbar.a_2(2, this, activity));
        int position = PlayQueue.getInstance().position;
        // A negative position means no song is current. Otherwise the list jumps there without
        // animation, while ClickListener mode 0 scrolls smoothly.
        if (position >= 0) {
            aRecyclerView3.scrollToPosition(position);
        }
        aCheckboxView.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this, 12));
        this.buttonOne.setOnClickListener(new ClickListener(this, 1));
        this.buttonTwo.setOnClickListener(new ClickListener(this, 2));
        adapter.mediaSession = new androidx.media3.session.t_2(15, this, activity);
        this.toolbar.setOnClickListener(new ClickListener(this, 3));
        bottomSheetDialog.setOnDismissListener(new DismissListener(this, 0));
    }

    // Switches the list between normal and multi-select mode.
    public final void toggleEditMode() {
        SongAdapter3 adapter = (SongAdapter3) this.adapter;
        // Turning selection off also clears the checked positions and hides both app bars (8 is
        // GONE). Turning it on first unchecks the checkbox, then shows both bars (0 is VISIBLE).
        if (adapter.selectionMode) {
            adapter.selectionMode = false;
            adapter.notifyDataSetChanged();
            if (!adapter.selectionMode) {
                adapter.checkedPositions.clear();
            }
            ((AppBarLayout) this.appBarBottom).setVisibility(8);
            ((AppBarLayout) this.appBarTop).setVisibility(8);
            return;
        }
        ((AppCompatCheckBox) this.checkBox).setChecked(false);
        if (!adapter.selectionMode) {
            adapter.selectionMode = true;
            adapter.notifyDataSetChanged();
            if (!adapter.selectionMode) {
                adapter.checkedPositions.clear();
            }
        }
        ((AppBarLayout) this.appBarBottom).setVisibility(0);
        ((AppBarLayout) this.appBarTop).setVisibility(0);
    }

    /**
     * Leaves multi-select mode; called only while it is on.
     */
    public final void closeSelectMode() {
        // toggleEditMode flips the state, so calling this while selection is off would turn
        // selection on.
        toggleEditMode();
    }

    @Override
    public final View getRoot() {
        return (CoordinatorLayout) this.activity;
    }

    /**
     * Leaves every field null.
     */
    public SheetDialog() {
    }
}
