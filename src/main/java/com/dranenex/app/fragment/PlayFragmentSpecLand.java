/*
 * Shows either a cover image card or a spectrum visualizer in the same place, and a tap on one
 * switches to the other. A Timer reads the current spectrum every 20 ms after a 50 ms delay,
 * splits it into byte chunks and hands each chunk to the visualizer, but only while the spectrum
 * is showing. The cover bitmap and spectrum colour are pushed in from outside through updateImage
 * and updateSpecColor. As in the option panel, initViews waits for setCountDownLatch and then
 * counts the latch down. onDestroy unregisters the listener and cancels the timer.
 */
package com.dranenex.app.fragment;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.dranenex.app.components.VisualizerViewRoco;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MusicUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xutil.display.ImageUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import databinding.PlaySpecLandBinding;

import dsp.DspUtils;

import com.dranenex.app.R;

import audio.AudioSpectrumSource;

import androidx.lifecycle.viewmodel.CreationExtras;


@Page(anim = CoreAnim.present)
public class PlayFragmentSpecLand extends BaseBindingFragment<PlaySpecLandBinding> implements View.OnClickListener {
    private PlayFragmentLand playFragmentV1;
    /**
     * Volatile because the timer thread reads it while taps on the UI thread change it.
     */
    private volatile boolean showImage = true;
    private Timer specTimer;

    private volatile boolean isSet = false;
    /**
     * Set through setCountDownLatch and counted down once in initViews.
     */
    private CountDownLatch countDownLatch;

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public void initViews() {
        EventBusUtil.getEvent().register(eventBusListener);
        // Starts the timer before the first updateShow; the task returns early while showImage is
        // true, so no frames reach the visualizer until the spectrum is shown.
        startSpecVis();
        updateShow(showImage);
        //等待外部设置countDownLatch
        int waitCount = 0;
        // Waits up to 300 times 10 ms, about 3 seconds, for setCountDownLatch, ignoring
        // interrupts, then releases the latch if one arrived.
        while (waitCount < 300 && !isSet) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
            waitCount++;
        }
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }

    }

    @Override
    public void initListeners() {
        binding.showBlur.setOnClickListener(this);
        binding.spec.setOnClickListener(this);
    }

    @Override
    public PlaySpecLandBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(com.dranenex.app.R.layout.fragment_float_visualizer, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        // missingId tracks the view being looked up so the exception names the absent one;
        // show_bar is assigned only after its lookup fails.
        int missingId = com.dranenex.app.R.id.circlebuffer_auto;
        XUIAlphaImageView fileIcon = (XUIAlphaImageView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.circlebuffer_auto, view);
        if (fileIcon != null) {
            missingId = com.dranenex.app.R.id.duration_text;
            CardView showBlur = (CardView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.duration_text, view);
            if (showBlur != null) {
                LinearLayoutCompat root = (LinearLayoutCompat) view;
                VisualizerViewRoco spec = (VisualizerViewRoco) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.show_bar, view);
                if (spec != null) {
                    return new PlaySpecLandBinding(root, fileIcon, showBlur, spec);
                }
                missingId = com.dranenex.app.R.id.show_bar;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onClick(View v) {
        // Tapping the image card shows the spectrum, and tapping the spectrum brings the card
        // back.
        if (v.getId() == binding.showBlur.getId()) {
            updateShow(false);
        } else if (v.getId() == binding.spec.getId()) {
            updateShow(true);
        } else if (v.getId() == R.id.fileIcon || v.getId() == R.id.replay || v.getId() == R.id.previous || v.getId() == R.id.next) {
            playFragmentV1.goToLyrics();
        } else if (v.getId() == R.id.openDspLy) {
            openNewPage(DspFragment.class);
        }
    }


    public void setPlayFragmentV1(PlayFragmentLand playFragmentV1) {
        this.playFragmentV1 = playFragmentV1;
    }

    /**
     * True shows the card and hides the spectrum; false does the reverse. Either way the flag is
     * updated for the timer thread.
     */
    private void updateShow(boolean showW) {
        if (showW) {
            binding.showBlur.setVisibility(View.VISIBLE);
            binding.spec.setVisibility(View.INVISIBLE);
            showImage = true;
        } else {
            binding.showBlur.setVisibility(View.INVISIBLE);
            binding.spec.setVisibility(View.VISIBLE);
            showImage = false;
        }

        //刷新成很低的频谱
        byte[] data = new byte[4096];
        binding.spec.audioData = data;
        binding.spec.postInvalidateOnAnimation();
    }

    private void startSpecVis() {
        // Any running timer is cancelled first, so only one task ever feeds the view.
        if (specTimer != null) {
            specTimer.cancel();
            specTimer.purge();
            specTimer = null;
        }
        specTimer = new Timer();
        specTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                float[] fft = AudioSpectrumSource.getInstance().getSpectrum();
                // A missing or empty spectrum skips this tick.
                if (fft == null || fft.length <= 0) {
                    return;
                }

                if (showImage) {
                    return;
                }

                List<byte[]> dataList = DspUtils.splitToByteArrays(fft);
                for (byte[] data : dataList) {
                    // Checked on each chunk so the loop stops once the binding is gone.
                    if (binding == null) {
                        return;
                    }
                    VisualizerViewRoco spec = binding.spec;
                    spec.audioData = data;
                    spec.postInvalidateOnAnimation();
                    try {
                        // The 5 ms pause spaces the chunks. A tick with k chunks takes about 5k
                        // ms, and because Timer runs its tasks on one thread, a long tick delays
                        // the next one.
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }, 50, 20);
    }

    public void updateImage(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap falls back to the app icon; if that also fails or the view is gone,
            // the image is left unchanged.
            bitmap = ImageUtils.getBitmap(R.drawable.icon);
        }
        if (binding == null || bitmap == null || binding.fileIcon == null) {
            return;
        }
        binding.fileIcon.setImageBitmap(bitmap);
    }

    public void updateSpecColor(Bitmap bitmap) {
        // The visualizer is drawn in the dominant colour of the given thumbnail.
        int dominantColorFromThumbnail = MusicUtil.getDominantColorFromThumbnail(bitmap);
        binding.spec.setColor(dominantColorFromThumbnail);
        binding.spec.clearPending = true;
    }

    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {

        @Override
        public void registerMessage(Event event) {
            if (event.getCommand() == Event.Command.BufferingUpdate) {
            } else if (event.getCommand() == Event.Command.Prepared) {
            } else if (event.getCommand() == Event.Command.Completion) {
            } else if (event.getCommand() == Event.Command.setVolume) {
            } else if (event.getCommand() == Event.Command.decodePcm) {

            } else if (event.getCommand() == Event.Command.updateSongInfo) {
            }
        }
    };


    public void setCountDownLatch(CountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
        isSet = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getEvent().unregister(eventBusListener);
        // Cancelling and purging stops further ticks after the fragment is destroyed.
        if (specTimer != null) {
            specTimer.cancel();
            specTimer.purge();
            specTimer = null;
        }
    }
}
