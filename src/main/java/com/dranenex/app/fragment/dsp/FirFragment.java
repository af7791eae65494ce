/*
 * Lets the user pick an audio file as an FIR impulse response, decode it to stereo float samples,
 * reshape it with one of several optimization modes, and store the result in the shared FirFilter
 * held by EffectManager. A pick goes through the system picker to onActivityResult, then getWav
 * (FFmpeg decode to 44100 Hz, two-channel, signed 16-bit PCM), then the Helpers channel split. The
 * raw channels are stored, and opImpulse writes the processed ones. Every settings control writes
 * its value into FirFilter, saves, rebuilds the processed channels from the stored raw ones
 * through reOpIpulse, and posts an update on EffectBus. error() disables the filter and empties
 * all four sample arrays, so every later rebuild needs a fresh file pick.
 */
package com.dranenex.app.fragment.dsp;

import common.Helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.transition.EffectCommand;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UriUtils;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.FirFilter;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.ThemeUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.R;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.DensityUtils;

import effect.EffectManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import databinding.FragmentFirBinding;

import events.EffectBus;
import effect.EffectType;

import dsp.DspUtils;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;

/**
 * Settings page for the FIR impulse filter; the binding fields used throughout are the views
 * looked up in viewBindingInflate, and all state lives in EffectManager's FirFilter rather than in
 * the fragment.
 */
@Page(name = "脉冲")
public class FirFragment extends BaseBindingFragment<FragmentFirBinding> {
    /**
     * Stays null until initListPopup runs at the end of initViews; the optimize-type button's
     * click handler dereferences it.
     */
    private XUISimplePopup mListPopup;

    /**
     * Most controls below follow one sequence: write the new value into FirFilter, save, call
     * reOpIpulse to rebuild the processed channels from the raw ones, then updateEffect. If no raw
     * impulse is loaded, reOpIpulse calls error, which also switches the filter off.
     */
    @Override
    public void initListeners() {
        // The enable switch only flips the flag, through the static onEnabledChanged; it does not
        // reprocess the impulse.
        binding.enableSwitch.setOnCheckedChangeListener(FirFragment::onEnabledChanged);

        // Calling setChecked with the state the box already has does not fire this listener again,
        // because CompoundButton only notifies on an actual change. The extra calls therefore only
        // keep the box and the rate layout in step.
        binding.sampleOpCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.sampleRateLayout.setVisibility(View.VISIBLE);
                binding.sampleOpCheckBox.setChecked(true);
            } else {
                binding.sampleRateLayout.setVisibility(View.GONE);
                binding.sampleOpCheckBox.setChecked(false);
            }
            // The resample flag is read only in opImpulse's advanced branch, so it has an effect
            // only while autoOp is off.
            EffectManager.getInstance().dsp.getFirFilter().setSampleOp(isChecked);
            EffectManager.getInstance().save();
            // 刷新生效
            reOpIpulse();
            updateEffect();
        });

        // The dialog's title, content and button texts come from resource ids. Only the positive
        // button changes anything: it restores the defaults and empties both the raw and processed
        // channels, so a new file must be picked before reprocessing can succeed.
        binding.resetButton.setOnClickListener((v) -> new MaterialDialog.Builder(getContext())
                .title(2131952027)
                .content(2131951996)
                .negativeText(2131951747)
                .positiveText(2131951756)
                .onPositive(((dialog, which) -> {
                    // 重置全局配置
                    FirFilter firFilter = EffectManager.getInstance().dsp.getFirFilter();
                    // 500 is the Kaiser window length used by mode 2, inside the 8–1500 range the
                    // Kaiser seek bar allows.
                    firFilter.setLength(500);
                    firFilter.setName("无");
                    firFilter.setOriLeft(new float[0]);
                    firFilter.setOriRight(new float[0]);
                    firFilter.setLeft(new float[0]);
                    firFilter.setRight(new float[0]);
                    // 重采样用
                    firFilter.setNewSampleRate(22050);
                    // 阈值
                    firFilter.setRmsThreshold(0.3f);
                    // 0.3 and 0.01 map to seek-bar progress 30 and 1 through the ×100 scaling in
                    // setComValue; 0.01 is also the floor the threshold listeners apply.
                    firFilter.setCommonThreshold(0.01f);
                    // 优化方式
                    firFilter.setType(0);
                    // 是否是自适应
                    firFilter.setAutoOp(true);
                    // 是否重采样
                    firFilter.setSampleOp(false);

                    // The defaults are saved first, so the UI refresh below reads the values
                    // already written. setComValue sets the seek-bar positions only after a 100 ms
                    // delay.
                    EffectManager.getInstance().save();
                    // 还原生效
                    setComValue(firFilter);
                    // 更新优化方式
                    updateView(firFilter.getType());
                    // Keeps the resample checkbox and the rate layout matching the flag that was
                    // just reset to false.
                    if (firFilter.isSampleOp()) {
                        binding.sampleRateLayout.setVisibility(View.VISIBLE);
                        binding.sampleOpCheckBox.setChecked(true);
                    } else {
                        binding.sampleRateLayout.setVisibility(View.GONE);
                        binding.sampleOpCheckBox.setChecked(false);
                    }


                    updateEffect();
                })).show());
        binding.chooseFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI saved by the last successful pick is passed as the picker's initial
                // location, so it reopens near the previous file; an empty string means no hint is
                // sent.
                String lastChooseFilePath = MMKVUtils.getString("lastChooseFilePath", "");
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
                boolean allowMultipleFiles = false;
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultipleFiles);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (!StringUtils.isEmpty(lastChooseFilePath)) {
                    intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(lastChooseFilePath));
                }
                // Request code 100 is the only one onActivityResult acts on.
                startActivityForResult(intent, 100);
            }
        });
        binding.commonThresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress counts hundredths, and the label is floored at 0.01. For example,
                // progress 25 shows 0.25, while progress 0 or 1 shows 0.01. Only the label changes
                // while dragging.
                if (progress <= 1) progress = 1;
                float v = (float) progress / 100;
                binding.commonThresholdText.setText(Convert.to(v, "-"));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The stored value uses the same scale and floor: progress 0 gives 0.0, which is
                // raised to 0.01. With the max of 60 set in setComValue, the stored range is
                // 0.01–0.60.
                float v = (float) seekBar.getProgress() / 100;
                if (v <= 0.01f) v = 0.01f;
                // Used only by opImpulse mode 0 while autoOp is off.
                EffectManager.getInstance().dsp.getFirFilter().setCommonThreshold(v);
                EffectManager.getInstance().save();
                // 刷新生效
                reOpIpulse();
                updateEffect();
            }
        });
        binding.rmsThresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same hundredths scaling and 0.01 label floor as the common threshold; for
                // example, progress 40 shows 0.4.
                if (progress <= 1) progress = 1;
                float v = (float) progress / 100;
                binding.rmsThresholdText.setText(Convert.to(v, "-"));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stored range is 0.01–0.60, the same as the common threshold; used only by mode
                // 1.
                float v = (float) seekBar.getProgress() / 100;
                if (v <= 0.01f) v = 0.01f;
                EffectManager.getInstance().dsp.getFirFilter().setRmsThreshold(v);
                EffectManager.getInstance().save();
                // 刷新生效
                reOpIpulse();
                updateEffect();
            }
        });
        binding.sampleRateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is floored at 2048. With the max of 44100, a drag to progress 1000
                // still shows 2048.
                if (progress <= 2048) progress = 2048;
                binding.sampleRateText.setText(Convert.to(progress, "-"));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // The stored rate gets the same 2048 floor, so resampling never targets a rate
                // below 2048.
                if (progress <= 2048) progress = 2048;
                EffectManager.getInstance().dsp.getFirFilter().setNewSampleRate(progress);
                EffectManager.getInstance().save();
                // 刷新生效
                reOpIpulse();
                updateEffect();
            }
        });
        binding.kaiserLengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Kaiser window length, floored at 8 and capped by the max of 1500.
                if (progress <= 8) progress = 8;
                binding.kaiserLengthText.setText(Convert.to(progress, "-"));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Stored as FirFilter length, which opImpulse passes to Helpers.windowFir in mode
                // 2.
                if (progress <= 8) progress = 8;
                EffectManager.getInstance().dsp.getFirFilter().setLength(progress);
                EffectManager.getInstance().save();
                // 刷新生效
                reOpIpulse();
                updateEffect();
            }
        });
        binding.lineLengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Centre-crop length for mode 3, floored at 8 and capped by the max of 6000.
                if (progress <= 8) progress = 8;
                binding.lineLengthText.setText(Convert.to(progress, "-"));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (progress <= 8) progress = 8;
                // opFir clamps this length to the sample count, so a value longer than the impulse
                // keeps all of it.
                EffectManager.getInstance().dsp.getFirFilter().setLineLength(progress);
                EffectManager.getInstance().save();
                // 刷新生效
                reOpIpulse();
                updateEffect();
            }
        });
        // The popup is created in initViews, which must run before the first click.
        binding.optimizeTypeButton.setOnClickListener(v -> mListPopup.showDown(v));
        // The advanced layout is shown only with autoOp off, because in auto mode opImpulse
        // ignores the type, thresholds, lengths and resample flag.
        binding.autoOpCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.advancedLayout.setVisibility(View.GONE);
            } else {
                binding.advancedLayout.setVisibility(View.VISIBLE);
            }
            EffectManager.getInstance().dsp.getFirFilter().setAutoOp(isChecked);
            EffectManager.getInstance().save();
            // 刷新生效
            reOpIpulse();
            updateEffect();
        });
    }

    @Override
    public void initViews() {

        // The view is filled from the saved FirFilter; any listeners these setters trigger only
        // mirror values that are already stored.
        FirFilter firFilter = EffectManager.getInstance().dsp.getFirFilter();
        binding.enableSwitch.setChecked(firFilter.isEnabled());
        // 总状态加载
        binding.statefulLayout.showLoading();
        setComValue(firFilter);
        ThreadUtils.runOnUiThreadDelayed(() -> {
            binding.statefulLayout.showContent();
        }, 500);
        // 更新优化方式
        updateView(firFilter.getType());
        // Same visibility rule as the resample checkbox listener.
        if (firFilter.isSampleOp()) {
            binding.sampleRateLayout.setVisibility(View.VISIBLE);
            binding.sampleOpCheckBox.setChecked(true);
        } else {
            binding.sampleRateLayout.setVisibility(View.GONE);
            binding.sampleOpCheckBox.setChecked(false);
        }
        // The popup is built last; until then mListPopup is null.
        initListPopup();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty creation-extras instance instead of any extras from the host.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                Uri realPath = data.getData();
                // The URI is remembered before any check, so the next picker opens here even if
                // this file is rejected below.
                MMKVUtils.put("lastChooseFilePath", realPath.toString());
                File file = UriUtils.uri2File(realPath);
                // Files over 1 MiB (1048576 bytes) are refused with a toast, and FirFilter is left
                // as it was.
                if (file.length() > 1024 * 1024) {
                    XToastUtils.error("脉冲文件太大了");
                    return;
                }
                ThreadUtils.runOnUiThread(() -> binding.path.setText("脉冲文件：" + file.getName()));
                InputStream inputStream = null;
                try {
                    // The stream is opened only to prove the URI is readable and is closed right
                    // away; getWav opens its own. Failure here goes to error, which disables the
                    // filter and clears all channels.
                    inputStream = XUtil.getContentResolver().openInputStream(realPath);
                } catch (FileNotFoundException ignored) {
                }
                if (inputStream == null) {
                    error(null);
                    return;
                }
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
                // A null result means decoding failed; getWav may already have shown its own toast
                // and cleared the filter.
                float[] wav = getWav(realPath);
                if (wav == null) {
                    error(null);
                    return;
                }
                // The decoded float buffer is split into separate left and right arrays by
                // Helpers.
                float[] left = Helpers.extractLeft(wav);
                float[] right = Helpers.extractRight(wav);

                // Fewer than 20 samples in either channel is treated as a failed read.
                if (left.length < 20 || right.length < 20) {
                    error(null);
                    return;
                }
                // The raw channels are kept separately so that later option changes reprocess from
                // the original impulse rather than from already-processed data.
                EffectManager.getInstance().dsp.getFirFilter().setName(file.getName());
                // 保存原始数据
                EffectManager.getInstance().dsp.getFirFilter().setOriLeft(left);
                EffectManager.getInstance().dsp.getFirFilter().setOriRight(right);
                // opImpulse fills the processed channels and saves, so the command posted next
                // sees both.
                opImpulse(file.getName(), left, right);
                updateEffect();
            }
        }
    }

    /**
     * A null or empty msg shows the generic read-error toast. The toast and switch change run on
     * the UI thread, while the FirFilter reset and save happen on the calling thread. Unchecking
     * the switch fires onEnabledChanged if it was checked, which saves the disabled flag again.
     */
    private void error(String msg) {
        ThreadUtils.runOnUiThread(() -> {
            if (StringUtils.isEmpty(msg)) {
                XToastUtils.error("读取脉冲时遇到错误");
            } else {
                XToastUtils.error(msg);
            }
            binding.enableSwitch.setChecked(false);
        });
        // Disables the filter and empties all four channel arrays together. Because reOpIpulse
        // then finds no raw data, every later option change also ends here until a new file is
        // picked.
        EffectManager.getInstance().dsp.getFirFilter().setEnabled(false);
        // 还原生效
        EffectManager.getInstance().dsp.getFirFilter().setName("无");
        EffectManager.getInstance().dsp.getFirFilter().setLeft(new float[0]);
        EffectManager.getInstance().dsp.getFirFilter().setRight(new float[0]);
        EffectManager.getInstance().dsp.getFirFilter().setOriLeft(new float[0]);
        EffectManager.getInstance().dsp.getFirFilter().setOriRight(new float[0]);
        EffectManager.getInstance().save();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks one of two colour resources for the status bar, depending on whether the current
        // theme equals blackTheme; the second colour argument is the same in both cases.
        if (ThemeUtil.getTheme().equals(ThemeUtil.blackTheme)) {
            StatusBarUtils.cancelFullScreen(this.getActivity(), this.getResources().getColor(2131099717), this.getResources().getColor(2131099689));
        } else {
            StatusBarUtils.cancelFullScreen(this.getActivity(), this.getResources().getColor(2131099716), this.getResources().getColor(2131099689));
        }

    }

    private void update() {

    }

    private void write() {
    }

    /**
     * The list order defines the mode numbers: the item position 0–3 becomes FirFilter type,
     * matching both updateView and the branches of opImpulse. The popup is 170 dp wide.
     */
    private void initListPopup() {
        mListPopup = new XUISimplePopup<>(getContext(), new String[]{"原声阈值优化", "RMS阈值优化","凯萨尔窗优化","线性插值优化"})
                .create(DensityUtils.dip2px(getContext(), 170), (adapter, item, position) -> {
                    XToastUtils.info("已切换为：" + item.getTitle());
                    // The new type is saved before reprocessing, because opImpulse reads the type
                    // from FirFilter rather than from this callback.
                    EffectManager.getInstance().dsp.getFirFilter().setType(position);
                    EffectManager.getInstance().save();
                    // 刷新数据生效
                    reOpIpulse();
                    updateEffect();
                    // 隐藏事件
                    updateView(position);
                }).setHasDivider(true);
    }

    /**
     * Shows only the parameter layout that the given mode uses and labels the button to match. A
     * type outside 0–3 leaves every view as it was.
     */
    private void updateView(int type) {
        if (type == 0) {
            binding.optimizeTypeButton.setText("原声阈值优化");
            binding.commonThresholdLayout.setVisibility(View.VISIBLE);
            binding.rmsThresholdLayout.setVisibility(View.GONE);
            binding.kaiserLayout.setVisibility(View.GONE);
            binding.lineLayout.setVisibility(View.GONE);
        } else if (type == 1) {
            binding.optimizeTypeButton.setText("RMS阈值优化");
            binding.commonThresholdLayout.setVisibility(View.GONE);
            binding.rmsThresholdLayout.setVisibility(View.VISIBLE);
            binding.kaiserLayout.setVisibility(View.GONE);
            binding.lineLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            binding.optimizeTypeButton.setText("凯萨尔窗优化");
            binding.commonThresholdLayout.setVisibility(View.GONE);
            binding.rmsThresholdLayout.setVisibility(View.GONE);
            binding.kaiserLayout.setVisibility(View.VISIBLE);
            binding.lineLayout.setVisibility(View.GONE);
        } else if (type == 3) {
            binding.optimizeTypeButton.setText("线性插值优化");
            binding.commonThresholdLayout.setVisibility(View.GONE);
            binding.rmsThresholdLayout.setVisibility(View.GONE);
            binding.kaiserLayout.setVisibility(View.GONE);
            binding.lineLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies every stored setting into the UI. The maxima are set immediately, and the positions
     * 100 ms later, so each position is clamped against the final maximum. For example, a common
     * threshold of 0.3 becomes progress 30 out of 60, and the rate 22050 stays as-is out of 44100.
     * Setting a position fires the change listeners, which rewrite the labels with the floors
     * applied.
     */
    private void setComValue(FirFilter firFilter) {
        binding.path.setText("脉冲文件：" + firFilter.getName());
        ThreadUtils.runOnUiThreadDelayed(() -> {
            binding.kaiserLengthSeekBar.setProgress(firFilter.getLength());
            binding.commonThresholdSeekBar.setProgress(Math.round(firFilter.getCommonThreshold() * 100));
            binding.rmsThresholdSeekBar.setProgress(Math.round(firFilter.getRmsThreshold() * 100));
            binding.lineLengthSeekBar.setProgress(firFilter.getLineLength());
            binding.sampleRateSeekBar.setProgress(firFilter.getNewSampleRate());
        }, 100);
        binding.kaiserLengthSeekBar.setMax(1500);
        binding.commonThresholdSeekBar.setMax(60);
        binding.rmsThresholdSeekBar.setMax(60);
        binding.sampleRateSeekBar.setMax(44100);
        binding.lineLengthSeekBar.setMax(6000);
        // 阈值
        binding.commonThresholdText.setText(Convert.to(firFilter.getCommonThreshold(), "-"));
        binding.rmsThresholdText.setText(Convert.to(firFilter.getRmsThreshold(), "-"));
        // len
        binding.kaiserLengthText.setText(Convert.to(firFilter.getLength(), "-"));
        // sampleLen
        binding.sampleRateText.setText(Convert.to(firFilter.getNewSampleRate(), "-"));
        // line
        binding.lineLengthText.setText(Convert.to(firFilter.getLineLength(), "-"));
        // 脉冲样本长度
        if (firFilter.getLeft() != null && firFilter.getRight() != null) {
            // The longer of the two processed channels is shown; 3000 or more samples reveals the
            // length warning.
            int max = Math.max(firFilter.getLeft().length, firFilter.getRight().length);
            binding.sampleLengthText.setText("当前脉冲样本长度为" + max);
            if (max >= 3000) {
                binding.lengthWarningText.setVisibility(View.VISIBLE);
            } else {
                binding.lengthWarningText.setVisibility(View.GONE);
            }
        } else {
            binding.lengthWarningText.setVisibility(View.GONE);
        }
        // 是否自适应
        binding.autoOpCheckBox.setChecked(firFilter.isAutoOp());
        // Same visibility rule as the autoOp listener.
        if (firFilter.isAutoOp()) {
            binding.advancedLayout.setVisibility(View.GONE);
        } else {
            binding.advancedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decodes any format FFmpeg can read into interleaved stereo PCM and converts it to floats.
     * Returns null on every open, start or read failure after calling error. Streams are closed on
     * each failure path and at end of stream.
     */
    public float[] getWav(Uri uri) {
        InputStream input = null;
        try {
            input = XUtil.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            error("文件不存在");
        }
        if (input == null) return null;
        BufferedInputStream bufferedInputStream = null;
        // available() is used as a size estimate for the 2 MiB check below; an IOException here
        // aborts the decode.
        int max_length = 0;

        try {
            // 取文件大小
            max_length = input.available();
        } catch (IOException e) {
            error(null);
            return null;
        }
        if (max_length > (2 * 1024 * 1024)) {
            error("脉冲文件太大了");
        }
        bufferedInputStream = new BufferedInputStream(input, 1024 * 1024);
        // The grabber is told to output 44100 Hz, two channels and packed signed 16-bit samples,
        // so each frame's first buffer holds both channels interleaved as shorts.
        FFmpegFrameGrabber frameGrabber = new FFmpegFrameGrabber(bufferedInputStream, 0);
        frameGrabber.setSampleRate(44100);
        frameGrabber.setAudioChannels(2);
        // signed 16-bit samples
        frameGrabber.setSampleFormat(1);
        try {
            // If start() throws, the grabber and stream are closed before reporting, so a failed
            // decode leaves nothing open.
            frameGrabber.start();
        } catch (Exception e) {
            try { frameGrabber.close(); } catch (Exception ignored) { }
            try { bufferedInputStream.close(); } catch (IOException ignored) { }
            error(null);
            return null;
        }
        Frame frame = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Reads frames until grabSamples returns null, appending each frame's samples to os. Any
        // exception while grabbing closes everything and abandons the partial data.
        while (true) {
            try {
                frame = frameGrabber.grabSamples();
            } catch (Exception e) {
                try { frameGrabber.close(); } catch (Exception ignored) { }
                try { bufferedInputStream.close(); } catch (IOException ignored) { }
                error(null);
                return null;
            }
            // At end of stream everything is closed. A FrameGrabber.Exception while closing
            // discards the decoded data, while any other exception still keeps it and leaves the
            // loop.
            if (frame == null) {
                try {
                    input.close();
                } catch (IOException ignored) {

                }
                try {
                    frameGrabber.close();
                    bufferedInputStream.close();
                    break;
                } catch (FrameGrabber.Exception e) {
                    error(null);
                    return null;
                } catch (Exception ignored) {
                    break;
                }
            }

            byte[] datas;
            // Frames without audio samples add nothing.
            if (frame.samples != null && frame.samples.length > 0) {
                ShortBuffer channelSamplesShortBuffer = (ShortBuffer) frame.samples[0];
                // limit() counts shorts, so the byte count is twice that; for example, a frame of
                // 2048 shorts becomes 4096 bytes.
                int byteLength = channelSamplesShortBuffer.limit() * 2;
                datas = new byte[byteLength];
                // 16-bit samples as little-endian bytes
                ByteBuffer.wrap(datas).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(channelSamplesShortBuffer);
                os.write(datas, 0, byteLength);
            }
        }
        byte[] bytes = os.toByteArray();

        // The little-endian byte order above has to match what Helpers.pcmToFloats reads.
        return Helpers.pcmToFloats(bytes, bytes.length);
    }

    /**
     * Builds the processed channels from raw ones and saves them. Auto mode leaves impulses
     * shorter than 1000 samples per channel untouched. Otherwise the saved type picks a shaping
     * step, optionally followed by resampling. Called both after a new pick and from reOpIpulse.
     */
    private void opImpulse(String name, float[] leftWave, float[] rightWave) {
        // 判断是否是自适应的
        float[] left;
        float[] right;
        if (EffectManager.getInstance().dsp.getFirFilter().isAutoOp()) {
            // 自适应，使用默认归一化
            if (leftWave.length < 1000 && rightWave.length < 1000) {
                left = new float[leftWave.length];
                right = new float[rightWave.length];
                // Copies, not the raw arrays themselves, are stored as the processed channels, so
                // later edits to one cannot reach the other.
                System.arraycopy(leftWave, 0, left, 0, leftWave.length);
                System.arraycopy(rightWave, 0, right, 0, rightWave.length);
            } else {
                left = DspUtils.normalize(leftWave);
                right = DspUtils.normalize(rightWave);
            }
        } else {
            // 高级
            int type = EffectManager.getInstance().dsp.getFirFilter().getType();
            if (type == 0) {
                // Mode 0 trims by the common threshold, 0.01–0.60.
                double threshold = EffectManager.getInstance().dsp.getFirFilter().getCommonThreshold();
                left = DspUtils.applyCommonThreshold(threshold, leftWave);
                right = DspUtils.applyCommonThreshold(threshold, rightWave);
            } else if (type == 1) {
                float threshold = EffectManager.getInstance().dsp.getFirFilter().getRmsThreshold();
                // Mode 1 trims by the RMS threshold, 0.01–0.60.
                left = DspUtils.applyRmsThreshold(threshold, leftWave);
                right = DspUtils.applyRmsThreshold(threshold, rightWave);
            } else if (type == 2) {
                int length = EffectManager.getInstance().dsp.getFirFilter().getLength();
                // Copies of the raw channels are passed, so the stored raw arrays never go to
                // windowFir directly.
                left = Helpers.windowFir(ArrayUtils.copy(leftWave), length);
                right = Helpers.windowFir(ArrayUtils.copy(rightWave), length);

            } else if (type == 3) {
                int length = EffectManager.getInstance().dsp.getFirFilter().getLineLength();
                // Mode 3 smooths with a fixed factor of 0.005, then keeps a centred slice of the
                // configured length through opFir.
                leftWave = DspUtils.smooth(0.005f, leftWave);
                rightWave = DspUtils.smooth(0.005f, rightWave);
                left = opFir(leftWave, length);
                right = opFir(rightWave, length);
            } else {
                // An unknown type leaves both channels empty.
                left = new float[0];
                right = new float[0];
            }
            // 高级模式能够重采样
            if (EffectManager.getInstance().dsp.getFirFilter().isSampleOp()) {
                int sampleRate = EffectManager.getInstance().dsp.getFirFilter().getNewSampleRate();
                left = DspUtils.resample(left, sampleRate);
                right = DspUtils.resample(right, sampleRate);
            }

        }
        // Captured in a final local so the delayed UI lambda shows the length just saved.
        final int max = Math.max(left.length, right.length);
        EffectManager.getInstance().dsp.getFirFilter().setLeft(left);
        EffectManager.getInstance().dsp.getFirFilter().setRight(right);
        EffectManager.getInstance().save();
        // The delayed UI update shows the new length and turns on the warning at 3000 or more
        // samples, matching setComValue.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            binding.sampleLengthText.setText("当前脉冲样本长度为" + max);
            XToastUtils.success("加载脉冲成功");
            if (max >= 3000) {
                binding.lengthWarningText.setVisibility(View.VISIBLE);
            } else {
                binding.lengthWarningText.setVisibility(View.GONE);
            }
        }, 100);
    }

    /**
     * Returns a centred slice of about length samples. Trace: 1000 samples with length 200 gives c
     * 500 and a 100, so start 400, end 600 and 201 samples. If length is not smaller than the
     * input, it is clamped, c is no longer greater than a, and the whole array is returned; for
     * example, 100 samples with length 300 gives indices 0–99.
     */
    public static float[] opFir(float[] input, int length) {
        if (length > input.length) length = input.length;
        int c = input.length / 2;
        int a = length / 2;
        int start, end;

        if (c > a) {
            start = c - a;
            end = c + a;
        } else {
            start = 0;
            end = input.length - 1;
        }
        // Prints the chosen bounds to standard output.
        System.out.println(start + "-" + end);
        // 创建一个新数组来存储结果
        int newLength = end - start + 1;
        float[] result = new float[newLength];
        // 使用System.arraycopy进行元素的截取
        System.arraycopy(input, start, result, 0, newLength);

        return result;
    }

    /**
     * Reprocesses from the stored raw channels, which need more than 20 samples each. Otherwise
     * error clears the filter and asks the user to pick a file first.
     */
    private void reOpIpulse() {
        FirFilter fir = EffectManager.getInstance().dsp.getFirFilter();
        float[] left = fir.getOriLeft();
        float[] right = fir.getOriRight();
        if (left != null && left.length > 20
                && right != null && right.length > 20) {
            opImpulse(null, left, right);
        } else {
            // 未加载脉冲
            error("请先选择脉冲文件");
        }
    }

    /**
     * Builds a command tagged with the FIR filter effect type and posts it on the shared
     * EffectBus; every settings change calls this after saving.
     */
    private void updateEffect() {
        EffectCommand command = new EffectCommand(5, 0);
        command.effectType = EffectType.firFilter;
        EffectBus.getInstance().post(command);
    }

    /**
     * Static because it touches only the EffectManager and EffectBus singletons. The enable flag
     * is changed and saved between a downVolume and an upVolume event posted on EffectBus.
     */
    private static void onEnabledChanged(CompoundButton buttonView, boolean isChecked) {
        Event auEvent = new Event();
        auEvent.setCommand(Event.Command.downVolume);
        EffectBus.getInstance().post(auEvent);
        EffectManager.getInstance().dsp.getFirFilter().setEnabled(isChecked);
        EffectManager.getInstance().save();
        auEvent = new Event();
        auEvent.setCommand(Event.Command.upVolume);
        EffectBus.getInstance().post(auEvent);
    }

    @Override
    public FragmentFirBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View root = inflater.inflate(com.dranenex.app.R.layout.fir, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        int id;
        // the id of the first missing view is reported in the exception below
        missingId:
        {
            // A break out of the labelled block skips the binding constructor and lands on the
            // throw, with id still holding the id that was not found.
            id = com.dranenex.app.R.id.content;
            CheckBox autoOpCheckBox = (CheckBox) Helpers.findChildViewById(id, root);
            if (autoOpCheckBox == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.control_view;
            LinearLayout advancedLayout = (LinearLayout) Helpers.findChildViewById(id, root);
            if (advancedLayout == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.sample_length_text;
            TextView sampleLengthText = (TextView) Helpers.findChildViewById(id, root);
            if (sampleLengthText == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.enable_switch;
            Switch enableSwitch = (Switch) Helpers.findChildViewById(id, root);
            if (enableSwitch == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.kaiser_layout;
            LinearLayout kaiserLayout = (LinearLayout) Helpers.findChildViewById(id, root);
            if (kaiserLayout == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.no_network_view_tv;
            SeekBar kaiserLengthSeekBar = (SeekBar) Helpers.findChildViewById(id, root);
            if (kaiserLengthSeekBar == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.kaiser_length_text;
            TextView kaiserLengthText = (TextView) Helpers.findChildViewById(id, root);
            if (kaiserLengthText == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.line_length_seek_bar;
            SeekBar lineLengthSeekBar = (SeekBar) Helpers.findChildViewById(id, root);
            if (lineLengthSeekBar == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.line_length_text;
            TextView lineLengthText = (TextView) Helpers.findChildViewById(id, root);
            if (lineLengthText == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.num;
            LinearLayout lineLayout = (LinearLayout) Helpers.findChildViewById(id, root);
            if (lineLayout == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.spectrum_view;
            TextView lengthWarningText = (TextView) Helpers.findChildViewById(id, root);
            if (lengthWarningText == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.optimize_type_button;
            Button optimizeTypeButton = (Button) Helpers.findChildViewById(id, root);
            if (optimizeTypeButton == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.common_threshold_seek_bar;
            SeekBar commonThresholdSeekBar = (SeekBar) Helpers.findChildViewById(id, root);
            if (commonThresholdSeekBar == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.common_threshold_text;
            TextView commonThresholdText = (TextView) Helpers.findChildViewById(id, root);
            if (commonThresholdText == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.common_threshold_layout;
            LinearLayout commonThresholdLayout = (LinearLayout) Helpers.findChildViewById(id, root);
            if (commonThresholdLayout == null) {
                break missingId;
            }
            id = R.id.path;
            TextView path = (TextView) Helpers.findChildViewById(id, root);
            if (path == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.view2;
            XUIAlphaImageButton resetButton = (XUIAlphaImageButton) Helpers.findChildViewById(id, root);
            if (resetButton == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.rms_threshold_seek_bar;
            SeekBar rmsThresholdSeekBar = (SeekBar) Helpers.findChildViewById(id, root);
            if (rmsThresholdSeekBar == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.volume_add;
            TextView rmsThresholdText = (TextView) Helpers.findChildViewById(id, root);
            if (rmsThresholdText == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.rms_threshold_layout;
            LinearLayout rmsThresholdLayout = (LinearLayout) Helpers.findChildViewById(id, root);
            if (rmsThresholdLayout == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.sample_op_check_box;
            CheckBox sampleOpCheckBox = (CheckBox) Helpers.findChildViewById(id, root);
            if (sampleOpCheckBox == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.sample_rate_seek_bar;
            SeekBar sampleRateSeekBar = (SeekBar) Helpers.findChildViewById(id, root);
            if (sampleRateSeekBar == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.sample_rate_text;
            TextView sampleRateText = (TextView) Helpers.findChildViewById(id, root);
            if (sampleRateText == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.sample_rate_layout;
            LinearLayout sampleRateLayout = (LinearLayout) Helpers.findChildViewById(id, root);
            if (sampleRateLayout == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.choose_file_button;
            Button chooseFileButton = (Button) Helpers.findChildViewById(id, root);
            if (chooseFileButton == null) {
                break missingId;
            }
            id = com.dranenex.app.R.id.state_layout;
            StatefulLayout statefulLayout = (StatefulLayout) Helpers.findChildViewById(id, root);
            if (statefulLayout == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so the layout's top-level view must be one.
            return new FragmentFirBinding((LinearLayout) root, autoOpCheckBox, advancedLayout,
                    sampleLengthText, enableSwitch, kaiserLayout, kaiserLengthSeekBar, kaiserLengthText,
                    lineLengthSeekBar, lineLengthText, lineLayout, lengthWarningText, optimizeTypeButton,
                    commonThresholdSeekBar, commonThresholdText, commonThresholdLayout, path, resetButton,
                    rmsThresholdSeekBar, rmsThresholdText, rmsThresholdLayout, sampleOpCheckBox,
                    sampleRateSeekBar, sampleRateText, sampleRateLayout, chooseFileButton, statefulLayout);
        }
        // The resource name of the missing id goes into the message, which identifies the view
        // more readily than the raw number would.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
