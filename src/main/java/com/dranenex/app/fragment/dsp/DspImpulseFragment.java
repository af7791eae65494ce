/*
 * Lets the user pick an impulse-response file with the system document picker. It loads the file
 * on a background thread and installs it as the left and right FIR kernels of the shared
 * AudioEffectProcessor singleton, then redraws the pulse chart and shows a sum of squares for each
 * channel. The picker result comes back through the launcher that initViews registers, so
 * initLauncher must run before chooseFile is used. The last chosen URI is kept in SPStaticUtils
 * preferences and used as the picker's starting location. Reset empties both the stored kernels
 * and the live filters, and the menu toggles whether the FIR filter is enabled; both paths call
 * restartTimer.
 */
package com.dranenex.app.fragment.dsp;

import app.audio.dsp.Samples;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.utils.ChartUtil;
import com.dranenex.app.utils.SongUtil;
import com.dranenex.app.utils.ToastUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.audio.dsp.AudioEffectProcessor;
import app.databinding.ImpulseFragmentBinding;

@Page(anim = CoreAnim.slide)
public class DspImpulseFragment extends BaseFragment<ImpulseFragmentBinding> implements View.OnClickListener {

    /**
     * Set in initLauncher during initViews; chooseFile launches through it, so it is null before
     * the views are set up.
     */
    private ActivityResultLauncher<Intent> launcher;
    /**
     * The loader thread most recently started by parseFile; a newer pick interrupts it, and an
     * interrupted load that has not yet reached the install block returns there without touching
     * the filters.
     */
    private Thread thread;

    private void chooseFile() {
        // Empty until a pick succeeds, because handleFileResult stores each chosen URI here as a
        // string.
        String path = SPStaticUtils.getString("lastChooseFilePath", "");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With a saved URI the picker opens where the last file came from; otherwise it opens at a
        // fixed external-storage root document URI.
        if (!StringUtils.isEmpty(path)) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(path));
        } else {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse("content://com.android.externalstorage.documents/document/primary%3A"));
        }
        // The chosen file arrives asynchronously in handleFileResult, not as a return value here.
        launcher.launch(intent);
    }

    // Sums the squared samples of each channel and shows the results.
    private void computeTotal(float[] left, float[] right) {
        // Either array may be null and then adds 0; for example left {0.5, -0.5} gives 0.25 + 0.25
        // = 0.5.
        float leftTotal = 0;
        float rightTotal = 0;
        if (left != null) {
            for (int i = 0; i < left.length; i++) {
                float v = left[i];
                leftTotal += v * v;
            }
        }
        if (right != null) {
            for (int i = 0; i < right.length; i++) {
                float v = right[i];
                rightTotal += v * v;
            }
        }
        // Effectively final copies are needed so the anonymous Runnable can capture the sums.
        float finalLeftTotal = leftTotal;
        float finalRightTotal = rightTotal;
        // Callers are the loader thread and the CPU pool, so only the view changes are posted to
        // the UI thread; the sums print in Java's default float format.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.totalsLayout.setVisibility(View.VISIBLE);
                binding.leftTotalView.setText(finalLeftTotal + "");
                binding.rightTotalView.setText(finalRightTotal + "");
            }
        });
    }

    private void initLauncher() {
        // Registration has to happen during fragment setup, which is why initViews calls this
        // first; every result is routed to handleFileResult.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleFileResult);
    }

    private void handleFileResult(ActivityResult result) {
        // A cancelled picker returns another code and is ignored without a message; only a missing
        // Intent or URI shows the load error.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent == null) {
                ToastUtil.toast(R.string.file_load_err);
                return;
            }
            Uri uri = intent.getData();
            if (uri == null) {
                ToastUtil.toast(R.string.file_load_err);
                return;
            }
            // Saved before parsing, so even a file that parseFile later rejects for size or
            // extension becomes the next starting location.
            SPStaticUtils.put("lastChooseFilePath", uri.toString());
            parseFile(uri);
        }
    }

    private void navigateBack(android.view.View view) {
        popToBack();
    }

    private boolean handleMenuItem(android.view.MenuItem item) {
        // Both branches return true, so the toolbar treats every item click as handled.
        if (item.getItemId() == R.id.menu_reset) {
            reset();
        } else if (item.getItemId() == R.id.menu_enable) {
            // The check mark is flipped by hand and then copied into the config, so the menu and
            // the filter's enabled flag always match.
            item.setChecked(!item.isChecked());
            AudioEffectProcessor.getInstance().config.getFirFilter().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }
        return true;
    }

    private void handleChooseClick(android.view.View view) {
        chooseFile();
    }

    /**
     * Static because it only writes the normalize flag into the shared FIR config.
     */
    private static void applyNormalize(android.widget.CompoundButton buttonView, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getFirFilter().setNormalize(isChecked);
    }

    private void parseFile(Uri uri) {
        // A load that is still running is interrupted and dropped before the new thread is made.
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                DocumentFile documentFile = DocumentFile.fromSingleUri(getActivity(), uri);
                // Files over 5 MiB (5 * 1024 * 1024 = 5,242,880 bytes) are rejected before any
                // bytes are read, with a toast posted to the UI thread.
                if (documentFile.length() > 5 * 1024 * 1024) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("The file is too large");
                        }
                    });
                    return;
                }
                // The name is lower-cased first, so the extension check ignores case; for example
                // IMPULSE.WAV passes.
                String name = documentFile.getName().toLowerCase();
                if (!name.endsWith(".wav") && !name.endsWith(".ir") && !name.endsWith(".iir") && !name.endsWith(".irs")
                        && !name.endsWith(".pcm") && !name.endsWith(".fir")) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("Only supports wav、irs、ir、iir、fir、pcm");
                        }
                    });
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.fileNameView.setText(documentFile.getName());
                    }
                });
                // Reading and converting happen outside the lock: the bytes go through
                // Samples.fromPcm16 and are then split with Samples.left and Samples.right.
                byte[] fileBs = SongUtil.loadPulseFile(getActivity(), uri);
                float[] fileWav = Samples.fromPcm16(fileBs);
                float[] left = Samples.left(fileWav);
                float[] right = Samples.right(fileWav);
                // Locking on the fragment serializes installs from overlapping loader threads, so
                // two picks cannot interleave their left and right writes.
                synchronized (DspImpulseFragment.this) {
                // Set when a newer pick called interrupt; returning here leaves the filters
                // holding the newer file's data.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // The raw channels are kept as oriLeft and oriRight, while the Samples.kernel
                // results become both the stored left/right arrays and the live impulse responses
                // of firFilterLeft and firFilterRight.
                AudioEffectProcessor.getInstance().config.getFirFilter().setOriLeft(left);
                AudioEffectProcessor.getInstance().config.getFirFilter().setOriRight(right);
                float[] impulseLeft = Samples.kernel(left);
                float[] impulseRight = Samples.kernel(right);

                AudioEffectProcessor.getInstance().config.getFirFilter().setLeft(impulseLeft);
                AudioEffectProcessor.getInstance().config.getFirFilter().setRight(impulseRight);
                AudioEffectProcessor.getInstance().config.getFirFilter().setName(documentFile.getName());

                AudioEffectProcessor.getInstance().firFilterLeft.setImpulseResponse(impulseLeft);
                AudioEffectProcessor.getInstance().firFilterRight.setImpulseResponse(impulseRight);
                boolean normalize = AudioEffectProcessor.getInstance().config.getFirFilter().isNormalize();
                // Called only after the new kernels are in place, so the processor restarts with
                // them.
                AudioEffectProcessor.getInstance().restartTimer();
                ChartUtil.updateChartPulse(getActivity(), binding.chart);
                // The totals are computed from the kernel arrays, not from the raw channels.
                computeTotal(impulseLeft, impulseRight);
                }
            }
        });
        thread.start();
    }

    private void reset() {
        binding.normalizeBox.setChecked(false);
        binding.fileNameView.setText(R.string.no_choose);
        AudioEffectProcessor.getInstance().config.getFirFilter().setNormalize(false);
        AudioEffectProcessor.getInstance().config.getFirFilter().setName(getString(R.string.no_choose));
        // Empty arrays rather than null are stored, so every later length check sees zero samples.
        AudioEffectProcessor.getInstance().config.getFirFilter().setLeft(new float[0]);
        AudioEffectProcessor.getInstance().config.getFirFilter().setRight(new float[0]);
        AudioEffectProcessor.getInstance().config.getFirFilter().setOriLeft(new float[0]);
        AudioEffectProcessor.getInstance().config.getFirFilter().setOriRight(new float[0]);
        AudioEffectProcessor.getInstance().firFilterLeft.setImpulseResponse(new float[0]);
        AudioEffectProcessor.getInstance().firFilterRight.setImpulseResponse(new float[0]);
        AudioEffectProcessor.getInstance().restartTimer();
        ChartUtil.updateChartPulse(getActivity(), binding.chart);
        // The totals are hidden and zeroed to match the emptied kernels.
        binding.totalsLayout.setVisibility(View.GONE);
        binding.leftTotalView.setText("0");
        binding.rightTotalView.setText("0");
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Gives view-model factories no creation extras at all.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.dsp_impulse);
        binding.toolbar.setNavigationOnClickListener(this::navigateBack);
        binding.toolbar.inflateMenu(R.menu.menu_reset);
        binding.toolbar.setOnMenuItemClickListener(this::handleMenuItem);
        // The layout's own toolbar is set up directly, so no TitleBar is returned.
        return null;
    }

    @Override
    public void initViews() {
        initLauncher();
        binding.chooseButton.setOnClickListener(this::handleChooseClick);
        ChartUtil.initChartPulse(getActivity(), binding.chart);
        ChartUtil.updateChartPulse(getActivity(), binding.chart);
        // The UI is restored from the shared config, so reopening the page shows the last loaded
        // file, the enable state and the normalize state.
        String name = AudioEffectProcessor.getInstance().config.getFirFilter().getName();
        if (!StringUtils.isEmpty(name)) {
            binding.fileNameView.setText(name);
        }
        binding.toolbar.getMenu().findItem(R.id.menu_enable).setChecked(AudioEffectProcessor.getInstance().config.getFirFilter().isEnabled());
        binding.normalizeBox.setChecked(AudioEffectProcessor.getInstance().config.getFirFilter().isNormalize());
        // The listener is attached after setChecked, so restoring the saved value does not write
        // it back to the config.
        binding.normalizeBox.setOnCheckedChangeListener(DspImpulseFragment::applyNormalize);

        float[] left = AudioEffectProcessor.getInstance().config.getFirFilter().getLeft();
        float[] right = AudioEffectProcessor.getInstance().config.getFirFilter().getRight();
        // Totals are computed on the CPU pool only when at least one kernel has samples; otherwise
        // the totals row stays hidden.
        if ((left != null && left.length > 0) || (right != null && right.length > 0)) {
            ThreadUtils.getCpuPool().execute(new Runnable() {
                @Override
                public void run() {
                    computeTotal(left, right);
                }
            });
        } else {
            binding.totalsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public ImpulseFragmentBinding viewBindingInflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent) {
        return ImpulseFragmentBinding.inflate(inflater, container, attachToParent);
    }

    @Override
    public void onClick(android.view.View v) {

    }

    // Bridges for the listener class the shrinker made of this page's handlers.
    public static boolean onMenuItemSelected(DspImpulseFragment fragment, android.view.MenuItem arg) {
        return fragment.handleMenuItem(arg);
    }

    public static void onFileChosen(DspImpulseFragment fragment, androidx.activity.result.ActivityResult arg) {
        // Forwards the picker result to handleFileResult.
        fragment.handleFileResult(arg);
    }

    public static void onChooseFileClicked(DspImpulseFragment fragment, android.view.View arg) {
        // Forwards the choose-button click to chooseFile through handleChooseClick.
        fragment.handleChooseClick(arg);
    }

    public static void onNavigationClicked(DspImpulseFragment fragment, android.view.View arg) {
        fragment.navigateBack(arg);
    }
}
