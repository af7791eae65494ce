/*
 * Shows and edits the parametric EQ: a list of bands, knobs and spinners for the selected band, a
 * preamp bar, a response chart and a dialog that imports AutoEQ presets from a web service.
 * listData is passed to BandAdapter2, and currentBand is the band the controls edit. Every control
 * edit goes through updateConfig, which pushes the band to the processor's EqController and
 * redraws the chart. For about one second after initViews, isInit stays true, so only the chart is
 * redrawn. Preset loading runs on ThreadUtils' CPU pool and hands its results back to the UI
 * thread. Applying a preset replaces the config's filters, the controller's filters and the
 * visible list with the same Band objects.
 */
package com.dranenex.app.fragment.dsp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.AutoeqListAdapter;
import app.ui.list.BandAdapter2;
import app.databinding.DspParametricEqBinding;
import app.audio.dsp.AudioEffectProcessor;
import app.audio.dsp.BiquadFilter;
import app.media.view.EqController;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.components.RocoKnobLinear;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.AppAutoeq;
import com.dranenex.app.model.AppAutoeqPeq;
import com.dranenex.app.model.Band;
import com.dranenex.app.model.ParametricEQ;
import com.dranenex.app.model.ReturnPo;
import com.dranenex.app.model.ReturnTable;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.ChartUtil;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.HttpUtil;
import com.dranenex.app.utils.RecyclerViewUtil;
import com.dranenex.app.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xpage.R;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import errors.InvalidBandException;
import layout.LayoutBuilder;
import loader.Loader;
import app.dialog.ActionListener;
import app.song.LoaderBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Parametric EQ page: band list, per-band controls (freq/gain/Q), preamp and AutoEQ import.
 */
@Page(anim = CoreAnim.slide)
public class DspParametricEqFragment extends BaseFragment<DspParametricEqBinding> {

    /**
     * Passed to BandAdapter2 in initViews. addBtn, clear, updateFilter and sortFilter change this
     * list and then call the adapter's selection or notify methods so the rows follow.
     */
    private List<Band> listData = new ArrayList<>();

    private BandAdapter2 adapter;
    /**
     * The band that the knobs, spinners and bypass switch read and write. onBandSelected sets it.
     * initListeners and initControllView create a default band when it is null, so setup code and
     * the bypass listener, which has no null check, always find a band.
     */
    private Band currentBand;
    /**
     * Status holder wrapped around contentLayout. Status 1 is set while initViews runs. Status 2
     * is always paired with showing contentLayout, and status 4 with hiding it.
     */
    private Loader loader;

    /**
     * Written from the init Timer's thread and read on the UI thread, which is why it is volatile.
     * While it is true, updateConfig skips the controller and updateControlView passes true to the
     * knobs' applyValue.
     */
    private volatile boolean isInit = true;
    /**
     * Set to 1 on a pool thread at the start of every search and random load. Only randomData
     * sends it as a request parameter.
     */
    private int pageNum = 1;
    /**
     * Built on the first showAutoEq and only re-shown afterwards. Its list, search box and refresh
     * listener therefore keep their state between openings.
     */
    private AlertDialog autoEqDialog;
    /**
     * Each search takes the next number. A result or error is dropped unless its number is still
     * the latest. Example: typing "a" then "ab" starts searches 1 and 2. If search 1 answers after
     * search 2 has started, 1 != 2 and its rows are discarded.
     */
    private final AtomicInteger searchSeq = new AtomicInteger();

    /**
     * Tells the adapter that its whole data set may have changed, so every row is rebound.
     */
    private void reset() {
        for (Band parametricEQFilter : adapter.getData()) {
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds a default band to the list and to the engine, then selects it. selectLast runs before
     * getSelected, so the scroll lands on the new row.
     */
    private void addBtn() {
        Band band = Band.getNewDefault();
        listData.add(band);
        // Content is shown again here because the list may have been empty and hidden (status 4)
        // before this band.
        loader.showStatus(2);
        binding.contentLayout.setVisibility(View.VISIBLE);
        adapter.selectLast();

        // The band is registered twice on the controller: through addFilter, and by appending to
        // the filter list of the ParametricEQ held in tertiary. Both must see it.
        EqController parametricEq = AudioEffectProcessor.getInstance().parametricEq;
        parametricEq.addFilter(band);
        ((ParametricEQ) parametricEq.tertiary).getFilters().add(band);

        int position = adapter.getSelected();
        binding.bandList.smoothScrollToPosition(position);

        // The EQ is switched on automatically only when this band is the first one. Example: after
        // a reset the list is empty, one add makes its size 1, and both the toolbar check and the
        // config's enabled flag become true.
        if (listData.size() == 1) {
            binding.toolbar.getMenu().findItem(com.dranenex.app.R.id.nav_enabled).setChecked(true);
            AudioEffectProcessor.getInstance().config.getParametricEQ().setEnabled(true);
        }
    }

    /**
     * Empties the visible list and both of the controller's collections: the primary map and the
     * tertiary ParametricEQ's filter list. Afterwards the processor's timer is restarted.
     */
    private void clear() {
        listData.clear();
        adapter.selectLast();

        // The raw casts treat primary as a ConcurrentHashMap and tertiary as a ParametricEQ. Both
        // are cleared together so they stay in step.
        EqController parametricEq = AudioEffectProcessor.getInstance().parametricEq;
        ((ConcurrentHashMap) parametricEq.primary).clear();
        ((ParametricEQ) parametricEq.tertiary).getFilters().clear();

        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * The first call inflates dialog_autoeq, wraps it in a padded vertical layout, builds and
     * shows the dialog, and then wires up its list, pull-to-refresh and search box. Later calls
     * only show the cached dialog again.
     */
    private void showAutoEq() {
        if (autoEqDialog != null) {
            autoEqDialog.show();
            return;
        }

        View contentView = LayoutInflater.from(getActivity()).inflate(com.dranenex.app.R.layout.dialog_autoeq, null);

        LinearLayout layout = new LinearLayout(getActivity());
        LayoutBuilder.configure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, layout, LinearLayout.VERTICAL);

        // Converts 16 dp to pixels for the screen's density. At density 2.0 this gives 32 px of
        // padding on each side.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        layout.setPadding(margin, margin, margin, margin);

        layout.addView(contentView);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(2131886676);
        builder.setPositiveButton(2131886220, DspParametricEqFragment::dismissDialog);
        builder.setView(layout);

        SmartRefreshLayout refreshLayout;
        RecyclerView recyclerView;
        AppCompatEditText materialEditText;

        autoEqDialog = builder.create();
        autoEqDialog.show();

        recyclerView = contentView.findViewById(com.dranenex.app.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(autoEqDialog.getContext()));
        refreshLayout = contentView.findViewById(com.dranenex.app.R.id.refreshLayout);
        materialEditText = contentView.findViewById(com.dranenex.app.R.id.search_view);
        // Touching the list drops focus from the search box and hides the keyboard. Returning
        // false lets the RecyclerView still handle the touch and scroll.
        recyclerView.setOnTouchListener((v, event) -> {
            if (materialEditText.hasFocus()) {
                materialEditText.clearFocus();
            }

            KeyboardUtils.hideSoftInput(v);
            return false;
        });

        Context context = autoEqDialog.getContext();
        AutoeqListAdapter adapter = new AutoeqListAdapter();
        adapter.setContext(context);
        recyclerView.setAdapter(adapter);

        // Clicks on a preset come back through onAutoEqItemSelected and end in clickAutoEqItem.
        adapter.setFragment(new ParametricEqFragmentListener(this, 0));
        // Every pull-to-refresh loads a new batch of random presets.
        refreshLayout.setOnRefreshListener(re -> refreshRandomData(re, adapter));
        // Starts the first random load as soon as the dialog opens, without the user pulling.
        refreshLayout.autoRefresh();

        materialEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text starts a search. Clearing the box leaves the last results in
                // place and sends no request.
                if (!StringUtils.isEmpty(s)) {
                    searchData(refreshLayout, adapter, s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
    }

    /**
     * Runs on the CPU pool. It requests presets with status 1, sorted by name ascending, at most
     * 50 per page, filtered by the typed name, and with no page number. The rows are applied on
     * the UI thread only if no newer search has started.
     */
    private void searchData(RefreshLayout refreshLayout, AutoeqListAdapter autoeqAdapter, String content) {
        final int seq = searchSeq.incrementAndGet();
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                pageNum = 1;
                HashMap<String, Object> params = new HashMap<>();
                params.put("status", 1);
                params.put("orderByColumn", "name");
                params.put("isAsc", "asc");
                params.put("pageSize", 50);
                params.put("name", content);

                try {
                    // HttpUtil.doGetByToken returns the response body, and Gson parses it into a
                    // ReturnTable whose rows hold the presets.
                    ReturnTable returnPo = GsonUtils.fromJson(HttpUtil.doGetByToken("https://api.example/prod-api/app/autoeq/list", params), ReturnTable.class);

                    List<?> rows = returnPo.getRows();

                    final List<AppAutoeq> list = new ArrayList<>();

                    // getRows gives untyped objects. Each row is encoded back to JSON and parsed
                    // as AppAutoeq to get typed fields.
                    for (int i = 0; i < rows.size(); i++) {
                        AppAutoeq appAutoeq = GsonUtils.fromJson(GsonUtils.toJson(rows.get(i)), AppAutoeq.class);
                        list.add(appAutoeq);
                    }

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on the UI thread at delivery time, so a search started while
                            // this one was in flight still wins.
                            if (seq == searchSeq.get()) {
                                autoeqAdapter.setData(list);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Failures of outdated searches are ignored too, so an old error does not show
                    // over newer results.
                    if (seq == searchSeq.get()) {
                        toastError(e);
                    }
                }
            }
        });
    }

    /**
     * Loads up to 50 random presets on the CPU pool with the same filters as a search, plus
     * pageNum 1. Its results are always applied, with no sequence check.
     */
    private void randomData(RefreshLayout refreshLayout, AutoeqListAdapter autoeqAdapter) {
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                pageNum = 1;
                HashMap<String, Object> params = new HashMap<>();
                params.put("status", 1);
                params.put("orderByColumn", "name");
                params.put("isAsc", "asc");
                params.put("pageSize", 50);
                params.put("pageNum", pageNum);

                try {
                    ReturnTable returnPo = GsonUtils.fromJson(HttpUtil.doGetByToken("https://api.example/prod-api/app/autoeq/listRandom", params), ReturnTable.class);

                    List<?> rows = returnPo.getRows();

                    final List<AppAutoeq> list = new ArrayList<>();

                    for (int i = 0; i < rows.size(); i++) {
                        AppAutoeq appAutoeq = GsonUtils.fromJson(GsonUtils.toJson(rows.get(i)), AppAutoeq.class);
                        list.add(appAutoeq);
                    }

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            autoeqAdapter.setData(list);
                        }
                    });
                } catch (Exception e) {
                    toastError(e);
                }

                // Reached after both success and failure, so the refresh indicator always stops,
                // even when the request throws.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Target of the dialog's pull-to-refresh listener. It only delegates to randomData.
     */
    private void refreshRandomData(RefreshLayout refreshLayout, AutoeqListAdapter autoeqAdapter) {
        randomData(refreshLayout, autoeqAdapter);
    }

    /**
     * Fetches one preset by id on the CPU pool, turns its PEQ entries into bands and applies them
     * through updateFilter. Any exception, including a null peqs list, ends in a toast.
     */
    private void clickAutoEqItem(AppAutoeq item) {
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.example/prod-api/app/autoeq/" + item.getId();
                try {
                    ReturnPo returnPo = GsonUtils.fromJson(HttpUtil.doGetByToken(url), ReturnPo.class);
                    // A null response or null data leaves the current bands untouched and shows
                    // nothing. The status code is checked before the data.
                    if (returnPo != null) {

                        // A code other than 200 shows the server's message and leaves the current
                        // bands as they are.
                        if (returnPo.getCode() != 200) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.toast(returnPo.getMsg());
                                }
                            });
                            return;
                        }

                        if (returnPo.getData() == null) {
                            return;
                        }

                        Object data = returnPo.getData();

                        String str = GsonUtils.toJson(data);

                        AppAutoeq appAutoeq = GsonUtils.fromJson(str, AppAutoeq.class);

                        // Each entry becomes an enabled band with bandwidth type 0. Its gain,
                        // frequency, qvalue (as Q) and type are copied over. Example: a preset
                        // with ten entries replaces the current bands with ten new ones.
                        List<AppAutoeqPeq> peqs = appAutoeq.getPeqs();
                        ArrayList<Band> filters = new ArrayList<>();
                        for (AppAutoeqPeq appAutoeqPeq : peqs) {
                            Band band = new Band();
                            band.setGain(appAutoeqPeq.getGain());
                            band.setFreq(appAutoeqPeq.getFreq());
                            band.setQ(appAutoeqPeq.getQvalue());
                            band.setType(appAutoeqPeq.getType());
                            band.setEnabled(true);
                            band.setBandWidthType(0);

                            filters.add(band);
                        }

                        // The preamp is always set to 0 dB when a preset is applied, whatever was
                        // set before.
                        updateFilter(filters, 0f);
                    }
                } catch (Exception e) {
                    toastError(e);
                }

            }
        });
    }

    /**
     * Shows the exception's message, or its toString when the message is empty. A
     * NullPointerException without a message shows its class name. The toast is posted to the UI
     * thread, so pool threads can call this.
     */
    private static void toastError(Exception e) {
        String msg = StringUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
        ThreadUtils.runOnUiThread(() -> ToastUtil.toast(msg));
    }

    /**
     * Called on a pool thread. It replaces the config's filter list and preamp, rebuilds the
     * controller from an empty state, updates the UI on the UI thread and restarts the processor's
     * timer. The same Band objects end up in the config, the controller and listData.
     */
    private void updateFilter(List<Band> list, float preamp) {
        List<Band> filters = AudioEffectProcessor.getInstance().config.getParametricEQ().getFilters();
        filters.clear();
        filters.addAll(list);
        AudioEffectProcessor.getInstance().config.getParametricEQ().setPreamp(preamp);

        // The controller is cleared first so that bands from the old setup do not stay next to the
        // imported ones.
        EqController parametricEq = AudioEffectProcessor.getInstance().parametricEq;
        ((ConcurrentHashMap) parametricEq.primary).clear();
        ((ParametricEQ) parametricEq.tertiary).getFilters().clear();

        for (Band band : list) {
            EqController controller = AudioEffectProcessor.getInstance().parametricEq;
            controller.addFilter(band);
            ((ParametricEQ) controller.tertiary).getFilters().add(band);
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listData.clear();
                listData.addAll(list);
                // The seek bar works in tenths of a dB. A preamp of 2.5 gives progress 25. When
                // the progress changes, the seek bar's listener fires and writes the same value
                // back.
                binding.preampSeekBar.setProgress(Math.round(preamp * 10));
                binding.preampValueText.setText(AppUtil.formatValue(preamp, 1, "db"));
                // Selects the last imported band and shows the content, which may have been hidden
                // when the list was empty.
                adapter.selectLast();
                loader.showStatus(2);
                binding.contentLayout.setVisibility(View.VISIBLE);
                ToastUtil.toast(2131886700);
                ChartUtil.updateChart(getActivity(), binding.chart);
            }
        });

        AudioEffectProcessor.getInstance().restartTimer();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows the six biquad coefficients of the selected band, taken from the controller's primary
     * map by the band's uid. An empty uid throws InvalidBandException before any lookup. The
     * positive button leads to onBandGainsConfirmed.
     */
    private void showBandGainsDialog(View v) {
        View contentView = LayoutInflater.from(getActivity()).inflate(com.dranenex.app.R.layout.dialog_filter_info, null);

        EqController parametricEq = AudioEffectProcessor.getInstance().parametricEq;
        Band band = currentBand;

        if (StringUtils.isEmpty(band.getUid())) {
            throw new InvalidBandException();
        }

        BiquadFilter biquadFilter = (BiquadFilter) ((ConcurrentHashMap) parametricEq.primary).get(band.getUid());

        float[] value;

        // A band with no filter in the map yet shows all six coefficients as 0.
        if (biquadFilter == null) {
            value = new float[]{0f, 0f, 0f, 0f, 0f, 0f};
        } else {
            value = new float[]{biquadFilter.a0, biquadFilter.a1, biquadFilter.a2, biquadFilter.b0, biquadFilter.b1, biquadFilter.b2};
        }

        ((TextView) contentView.findViewById(com.dranenex.app.R.id.coef_a0)).setText(Convert.to(value[0], "0"));
        ((TextView) contentView.findViewById(com.dranenex.app.R.id.coef_a1)).setText(Convert.to(value[1], "0"));
        ((TextView) contentView.findViewById(com.dranenex.app.R.id.coef_a2)).setText(Convert.to(value[2], "0"));
        ((TextView) contentView.findViewById(com.dranenex.app.R.id.coef_b0)).setText(Convert.to(value[3], "0"));
        ((TextView) contentView.findViewById(com.dranenex.app.R.id.coef_b1)).setText(Convert.to(value[4], "0"));
        ((TextView) contentView.findViewById(com.dranenex.app.R.id.coef_b2)).setText(Convert.to(value[5], "0"));

        LinearLayout layout = new LinearLayout(getActivity());
        LayoutBuilder.configure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, layout, LinearLayout.VERTICAL);

        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        layout.setPadding(margin, margin, margin, margin);

        layout.addView(contentView);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(2131886677);
        builder.setPositiveButton(2131886235, (dialog, which) -> onBandGainsConfirmed(dialog, which));
        builder.setNegativeButton(2131886219, DspParametricEqFragment::dismissDialog);
        builder.setView(layout);
        builder.show();
    }

    /**
     * Removes the adapter's selected band, drops it from the controller and restarts the
     * processor's timer.
     */
    private void onBandGainsConfirmed(DialogInterface dialog, int which) {
        Band band = adapter.removeSelected();
        AudioEffectProcessor.getInstance().parametricEq.removeBand(band);
        AudioEffectProcessor.getInstance().restartTimer();
    }

    /**
     * Knob callbacks store the new value on the current band and go through updateConfig. They do
     * nothing while no band is set.
     */
    private void onFreqChanged(float value) {
        if (currentBand == null) {
            return;
        }

        currentBand.setFreq(value);
        updateConfig();
    }

    private void onGainChanged(float value) {
        if (currentBand == null) {
            return;
        }

        currentBand.setGain(value);
        updateConfig();
    }

    private void onQChanged(float value) {
        if (currentBand == null) {
            return;
        }

        currentBand.setQ(value);
        updateConfig();
    }

    /**
     * A checked switch means the band is bypassed, so enabled is the opposite of checked.
     */
    private void onBypassChanged(CompoundButton button, boolean checked) {
        currentBand.setEnabled(!checked);
        updateConfig();
    }

    /**
     * parametricEQ is the config object captured in initControllView. The text and seek bar are
     * set to 0 dB here. setProgress(0) also fires the seek bar listener when the progress changes.
     */
    private void onPreampResetClicked(ParametricEQ parametricEQ, View v) {
        parametricEQ.setPreamp(0f);

        binding.preampValueText.setText(AppUtil.formatValue(0f, 1, "db"));
        binding.preampSeekBar.setProgress(0);

        AudioEffectProcessor.getInstance().restartTimer();
        ChartUtil.updateChart(getActivity(), binding.chart);
    }

    /**
     * Asks for confirmation first. Only the positive button changes anything, and the negative
     * button just closes the dialog.
     */
    private void onClearAllClicked(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(2131886480);
        builder.setPositiveButton(2131886235, (dialog, which) -> onClearAllConfirmed(dialog, which));
        builder.setNegativeButton(2131886219, DspParametricEqFragment::dismissDialog);
        builder.show();
    }

    /**
     * Removes the adapter's selected band, drops it from the controller and restarts the
     * processor's timer.
     */
    private void onClearAllConfirmed(DialogInterface dialog, int which) {
        Band band = adapter.removeSelected();
        AudioEffectProcessor.getInstance().parametricEq.removeBand(band);
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private void onNavigateBack(View v) {
        popToBack();
    }

    /**
     * A null band hides the controls and keeps the previous currentBand. Any other band becomes
     * current and the controls are reloaded from it.
     */
    private void onBandSelected(Band band) {
        if (band == null) {
            loader.showStatus(4);
            binding.contentLayout.setVisibility(View.GONE);
            return;
        }

        currentBand = band;
        updateControlView();
    }

    private void onAutoEqItemSelected(AppAutoeq item) {
        clickAutoEqItem(item);
    }

    /** ParametricEqFragmentListener (band list, knobs and the Auto EQ list) reaches the fragment through these. */
    public static void onBandSelected(DspParametricEqFragment fragment, Band band) {
        fragment.onBandSelected(band);
    }

    public static void onFreqChanged(DspParametricEqFragment fragment, float value) {
        fragment.onFreqChanged(value);
    }

    public static void onGainChanged(DspParametricEqFragment fragment, float value) {
        fragment.onGainChanged(value);
    }

    public static void onQChanged(DspParametricEqFragment fragment, float value) {
        fragment.onQChanged(value);
    }

    public static void onAutoEqItemSelected(DspParametricEqFragment fragment, AppAutoeq item) {
        fragment.onAutoEqItemSelected(item);
    }

    /** The toolbar menu listener com.hjq.permissions.b_2 reaches the fragment through this. */
    public static boolean onMenuItemClicked(DspParametricEqFragment fragment, MenuItem addMenuItem, MenuItem autoEqMenuItem, MenuItem sortMenuItem, MenuItem menuItem) {
        // Passes on the three menu items created in initTitle together with the clicked item.
        return fragment.onMenuItemClicked(addMenuItem, autoEqMenuItem, sortMenuItem, menuItem);
    }

    /**
     * nav_reset and nav_enabled are matched by resource id from the inflated menu. The add, Auto
     * EQ and sort entries are matched by the ids of the items made in initTitle. Every click
     * returns true, including clicks on items that match nothing.
     */
    private boolean onMenuItemClicked(MenuItem addMenuItem, MenuItem autoEqMenuItem, MenuItem sortMenuItem, MenuItem menuItem) {
        if (menuItem.getItemId() == com.dranenex.app.R.id.nav_reset) {
            clear();
        } else if (menuItem.getItemId() == addMenuItem.getItemId()) {
            addBtn();
        } else if (menuItem.getItemId() == com.dranenex.app.R.id.nav_enabled) {
            // The checked state is flipped by hand, and the same value is written to the config
            // before updateConfig runs.
            boolean checked = !menuItem.isChecked();
            menuItem.setChecked(checked);
            AudioEffectProcessor.getInstance().config.getParametricEQ().setEnabled(checked);
            updateConfig();
        } else if (menuItem.getItemId() == autoEqMenuItem.getItemId()) {
            showAutoEq();
        } else if (menuItem.getItemId() == sortMenuItem.getItemId()) {
            sortFilter();
        }

        return true;
    }

    /**
     * Sorts the config's filter list in place by ascending frequency, copies it into listData and
     * the adapter, and selects the first band. Example: frequencies 1000, 100 and 250 become 100,
     * 250 and 1000.
     */
    private void sortFilter() {
        List<Band> filters = AudioEffectProcessor.getInstance().config.getParametricEQ().getFilters();

        Collections.sort(filters, new Comparator<Band>() {
            @Override
            public int compare(Band o1, Band o2) {
                // Compares by the sign of the difference rather than casting it to int. With 100.4
                // and 100.2, a cast would turn 0.2 into 0 and call the two equal.
                if (o1.getFreq() - o2.getFreq() > 0) {
                    return 1;
                } else if (o1.getFreq() - o2.getFreq() < 0) {
                    return -1;
                }
                return 0;
            }
        });

        listData.clear();
        listData.addAll(filters);
        adapter.getData().clear();
        adapter.getData().addAll(filters);
        adapter.notifyDataSetChanged();

        // The first band, or null when no filters exist, is passed to the adapter's callback so
        // the controls follow the new order.
        if (!filters.isEmpty()) {
            adapter.selectFirst();
            adapter.getCallback().applyBand(filters.get(0));
        } else {
            adapter.getCallback().applyBand(null);
        }
    }

    /**
     * After the init window, it pushes currentBand to the controller through updateFilter and
     * updateBand, rebinds the selected row and restarts the processor's timer. The chart is
     * redrawn in every case, including during the window.
     */
    private void updateConfig() {
        if (!isInit) {
            EqController parametricEq = AudioEffectProcessor.getInstance().parametricEq;
            Band band = currentBand;

            parametricEq.updateFilter(band);
            parametricEq.updateBand(band);

            adapter.notifyItemChanged(adapter.getSelected());

            AudioEffectProcessor.getInstance().restartTimer();
        }

        ChartUtil.updateChart(getActivity(), binding.chart);
    }

    /**
     * Copies currentBand into every control. Setting the spinners and the switch can fire their
     * listeners, which run updateConfig. During the init window those calls only redraw the chart.
     */
    private void updateControlView() {
        if (isInit) {
            binding.freqKnob.applyValue(currentBand.getFreq(), true);
            binding.gainKnob.applyValue(currentBand.getGain(), true);
            binding.qKnob.applyValue(currentBand.getQ(), true);
        } else {
            binding.freqKnob.applyValue(currentBand.getFreq(), false);
            binding.gainKnob.applyValue(currentBand.getGain(), false);
            binding.qKnob.applyValue(currentBand.getQ(), false);
        }

        // The switch shows bypass, so it is checked when the band is disabled.
        binding.bypassSwitch.setChecked(!currentBand.isEnabled());
        binding.bandWidthSpinner.setSelection(currentBand.getBandWidthType());
        binding.filterSpinner.setSelection(currentBand.getFilterType());
        // The toolbar's enabled check always mirrors the config, whichever band is shown.
        binding.toolbar.getMenu().findItem(com.dranenex.app.R.id.nav_enabled).setChecked(AudioEffectProcessor.getInstance().config.getParametricEQ().isEnabled());
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // The listeners below use currentBand without a null check, so a default band is put in
        // place before they are attached.
        if (currentBand == null) {
            currentBand = Band.getNewDefault();
        }

        binding.filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                ((TextView) parent.getChildAt(0))
                        .setTextColor(getActivity().getResources().getColor(com.dranenex.app.R.color.colorWhite));

                // The chosen position is stored both on the adapter and on the current band before
                // updateConfig pushes it.
                adapter.setFilterType(position);
                currentBand.setFilterType(position);
                updateConfig();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.bandWidthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                ((TextView) parent.getChildAt(0))
                        .setTextColor(getActivity().getResources().getColor(com.dranenex.app.R.color.colorWhite));

                // Same flow as the filter type: the position goes to the adapter and the band,
                // then updateConfig runs.
                adapter.setBandWidthType(position);
                currentBand.setBandWidthType(position);
                updateConfig();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.bypassSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onBypassChanged(buttonView, isChecked));
        binding.bandGainsButton.setOnClickListener(v -> showBandGainsDialog(v));
        binding.clearAllButton.setOnClickListener(v -> onClearAllClicked(v));
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(2131886712);
        binding.toolbar.setNavigationOnClickListener(v -> onNavigateBack(v));

        MenuItem addMenuItem = binding.toolbar.getMenu().add(Menu.NONE, 10, 10, "add");
        addMenuItem.setIcon(com.dranenex.app.R.drawable.ic_add);
        addMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        binding.toolbar.inflateMenu(com.dranenex.app.R.menu.menu_toolbar_dsp);

        MenuItem autoEqMenuItem = binding.toolbar.getMenu().add(Menu.NONE, 11, 11, "Auto EQ");
        MenuItem sortMenuItem = binding.toolbar.getMenu().add(Menu.NONE, 12, 12, getString(2131886762));

        binding.toolbar.setOnMenuItemClickListener(menuItem -> onMenuItemClicked(addMenuItem, autoEqMenuItem, sortMenuItem, menuItem));
        return null;
    }

    @Override
    public void initViews() {
        loader = ActionListener.of(new LoaderBuilder()).createHolder(binding.contentLayout);
        loader.showStatus(1);

        RecyclerViewUtil.initH(getActivity(), binding.bandList);
        ChartUtil.initChart(getActivity(), binding.chart);

        // Copies the config's filters into listData, so list rows and config hold the same Band
        // objects.
        List<Band> filters = AudioEffectProcessor.getInstance().config.getParametricEQ().getFilters();
        this.listData.addAll(filters);

        adapter = new BandAdapter2(getActivity(), listData);
        binding.bandList.setAdapter(adapter);
        adapter.setCallback(new ParametricEqFragmentListener(this, 0));

        // Passing the first band through the callback makes it currentBand before the controls are
        // built below.
        List<Band> data = adapter.getData();
        if (!data.isEmpty()) {
            adapter.getCallback().applyBand(data.get(0));
        } else {
            adapter.getCallback().applyBand(null);
        }

        // initControllView sets ranges and listeners before updateControlView applies the band's
        // values.
        initControllView();
        updateControlView();

        if (listData.isEmpty()) {
            loader.showStatus(4);
            binding.contentLayout.setVisibility(View.GONE);
        } else {
            loader.showStatus(2);
            binding.contentLayout.setVisibility(View.VISIBLE);
        }

        ChartUtil.updateChart(getActivity(), binding.chart);

        // Engine updates stay suppressed until the initial control setup has settled.
        Timer initTimer = new Timer();
        // Fires once after 1000 ms on the Timer's own thread. It ends the init window, rebinds row
        // 0 on the UI thread and cancels the Timer so its thread ends.
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(0);
                    }
                });
                initTimer.cancel();
            }
        }, 1_000);

    }

    /**
     * Sets the knob ranges: frequency 20 to 20000 Hz with default 440, gain -30 to 30 dB with
     * default 0, and Q 0.1 to 20 with default 0.7. Each knob starts at the current band's value.
     * It also loads the config's preamp into the seek bar.
     */
    private void initControllView() {
        if (currentBand == null) {
            currentBand = Band.getNewDefault();
        }

        binding.freqKnob.setMinValue(20.0f);
        binding.freqKnob.setMaxValue(20000.0f);
        binding.freqKnob.setScale(0);
        binding.freqKnob.setRealChange(true);
        binding.freqKnob.setLongPressEnabled(true);
        binding.freqKnob.setValueUnit("hz");
        binding.freqKnob.setLabelText("Freq");
        binding.freqKnob.setDefaultValue(440.0f);
        binding.freqKnob.setCurrentValue(currentBand.getFreq());

        binding.gainKnob.setMinValue(-30.0f);
        binding.gainKnob.setMaxValue(30.0f);
        binding.gainKnob.setScale(1);
        binding.gainKnob.setRealChange(true);
        binding.gainKnob.setLongPressEnabled(true);
        binding.gainKnob.setValueUnit("db");
        binding.gainKnob.setLabelText("Gain");
        binding.gainKnob.setDefaultValue(0.0f);
        binding.gainKnob.setCurrentValue(currentBand.getGain());

        binding.qKnob.setMinValue(0.1f);
        binding.qKnob.setMaxValue(20.0f);
        binding.qKnob.setScale(1);
        binding.qKnob.setRealChange(true);
        binding.qKnob.setLongPressEnabled(true);
        binding.qKnob.setValueUnit("");
        binding.qKnob.setLabelText("Q");
        binding.qKnob.setDefaultValue(0.7f);
        binding.qKnob.setCurrentValue(currentBand.getQ());

        binding.freqKnob.setOnChangeValueListener(value -> onFreqChanged(value));
        binding.gainKnob.setOnChangeValueListener(value -> onGainChanged(value));
        binding.qKnob.setOnChangeValueListener(value -> onQChanged(value));

        ParametricEQ parametricEQ = AudioEffectProcessor.getInstance().config.getParametricEQ();

        float preamp = parametricEQ.getPreamp();
        // Progress counts tenths of a dB. A preamp of -1.5 becomes progress -15, and 3.0 becomes
        // 30.
        binding.preampSeekBar.setProgress(Math.round(preamp * 10));
        binding.preampValueText.setText(AppUtil.formatValue(preamp, 1, "db"));

        binding.preampSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts progress back to dB. Progress 35 gives 3.5. fromUser is not checked, so
                // changes made by code also write the preamp and restart the timer.
                float value = progress / 10f;
                parametricEQ.setPreamp(value);

                binding.preampValueText.setText(AppUtil.formatValue(value, 1, "db"));

                AudioEffectProcessor.getInstance().restartTimer();
                ChartUtil.updateChart(getActivity(), binding.chart);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Redraws once more at the final value when the drag ends.
                ChartUtil.updateChart(getActivity(), binding.chart);
            }
        });

        binding.preampResetButton.setOnClickListener(v -> onPreampResetClicked(parametricEQ, v));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        popToBackForResult(new XPageFragment.PopCallback() {
            @Override
            public void run() {
                openNewPage(DspParametricEqFragment.class);
            }
        });
    }

    @Override
    public DspParametricEqBinding viewBindingInflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.dranenex.app.R.layout.fragment_dsp_parametric_eq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Example: if the chart is not found, missingId still holds the chart's id and the
        // exception message names that view.
        int missingId = com.dranenex.app.R.id.band_width_type;
        Spinner bandWidthSpinner = (Spinner) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.band_width_type, root);
        if (bandWidthSpinner != null) {
            missingId = com.dranenex.app.R.id.chart;
            LineChart chart = (LineChart) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.chart, root);
            if (chart != null) {
                missingId = com.dranenex.app.R.id.delete;
                LinearLayout clearAllButton = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.delete, root);
                if (clearAllButton != null) {
                    missingId = com.dranenex.app.R.id.filter_type;
                    Spinner filterSpinner = (Spinner) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.filter_type, root);
                    if (filterSpinner != null) {
                        missingId = R.id.info;
                        LinearLayout bandGainsButton = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.info, root);
                        if (bandGainsButton != null) {
                            missingId = com.dranenex.app.R.id.knob_freq;
                            RocoKnobLinear freqKnob = (RocoKnobLinear) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.knob_freq, root);
                            if (freqKnob != null) {
                                missingId = com.dranenex.app.R.id.knob_gain;
                                RocoKnobLinear gainKnob = (RocoKnobLinear) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.knob_gain, root);
                                if (gainKnob != null) {
                                    missingId = com.dranenex.app.R.id.knob_q;
                                    RocoKnobLinear qKnob = (RocoKnobLinear) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.knob_q, root);
                                    if (qKnob != null) {
                                        missingId = com.dranenex.app.R.id.listview;
                                        RecyclerView bandList = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.listview, root);
                                        if (bandList != null) {
                                            missingId = com.dranenex.app.R.id.preamp;
                                            AppCompatSeekBar preampSeekBar = (AppCompatSeekBar) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.preamp,
                                                    root);
                                            if (preampSeekBar != null) {
                                                missingId = com.dranenex.app.R.id.preamp_title;
                                                TextView preampResetText = (TextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.preamp_title, root);
                                                if (preampResetText != null) {
                                                    missingId = com.dranenex.app.R.id.preamp_value;
                                                    TextView preampValueText = (TextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.preamp_value,
                                                            root);
                                                    if (preampValueText != null) {
                                                        missingId = com.dranenex.app.R.id.switch_btn;
                                                        SwitchCompat bypassSwitch = (SwitchCompat) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.switch_btn,
                                                                root);
                                                        if (bypassSwitch != null) {
                                                            missingId = com.dranenex.app.R.id.toolbar;
                                                            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.toolbar,
                                                                    root);
                                                            if (toolbar != null) {
                                                                missingId = com.dranenex.app.R.id.view;
                                                                LinearLayout contentLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.view,
                                                                        root);
                                                                if (contentLayout != null) {
                                                                    return new DspParametricEqBinding((LinearLayout) root, bandWidthSpinner,
                                                                            chart, clearAllButton, filterSpinner, bandGainsButton, freqKnob,
                                                                            gainKnob, qKnob, bandList, preampSeekBar, preampResetText,
                                                                            preampValueText, bypassSwitch, toolbar, contentLayout);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the missing view's id.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Bridges for app.listener.DialogClickListener kinds 26 to 28.
    public static void onDismissClick(DialogInterface dialog, int which) {
        // Closes the dialog through the same helper that the dialogs built here use.
        dismissDialog(dialog, which);
    }

    /**
     * Closes the dialog it is given.
     */
    public static void onCancelBtnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Closes the dialog it is given.
     */
    public static void onCloseBtnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
