/*
 * Shows the album art, drawn partly transparent, above a bar visualizer that is fed float data
 * from outside through updateVis. Whether the visualizer is visible comes from the
 * "playingSpecKey" preference. A null album bitmap falls back to a default image loaded when the
 * fragment is constructed. initVis asks for the audio-recording permission and then attaches an
 * Android Visualizer to the player's audio session. That Visualizer is released before it is
 * replaced and when the fragment is destroyed.
 */
package com.dranenex.app.fragment;

import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.audiofx.Visualizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.MainActivity;
import com.dranenex.app.R;
import com.dranenex.app.components.BarVisualizerView2;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xutil.display.ImageUtils;

import java.util.List;

import permission.PermissionListener;
import permission.PermissionRequest;

@Page(name = "")
public class PlaySpecFragment extends XPageFragment implements android.view.View.OnClickListener {

    private XUIAlphaImageView albumView;
    private Bitmap defaultBitmap;

    private BarVisualizerView2 visualizerView;

    /**
     * Holds at most one live Visualizer, which is released before a new one is made and in
     * onDestroy.
     */
    private Visualizer audioVisualizer;

    public PlaySpecFragment() {
        // Loaded once here and reused whenever updateAlbum gets no bitmap.
        this.defaultBitmap = ImageUtils.getBitmap(2131623936);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_playspec, null);
    }

    @Override
    public void initViews() {
        albumView = findViewById(R.id.album);
        visualizerView = findViewById(R.id.myBarVisualizerView1);

        // Defaults to true, so the visualizer stays visible unless false has been stored.
        boolean playingSpec = SPStaticUtils.getBoolean("playingSpecKey", true);

        if (playingSpec) {
            showVis();
        } else {
            hideVis();
        }
    }

    /**
     * GONE removes the view from layout, not just from sight. Needs initViews to have run first.
     */
    public void hideVis() {
        visualizerView.setVisibility(View.GONE);
    }

    public void showVis() {
        visualizerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void initListeners() {

    }

    @Override
    public TitleBar initTitleBar() {
        return null;
    }

    /**
     * Null data is ignored, so the view keeps its last data.
     */
    public void updateVis(float[] data) {
        if (data != null) {
            visualizerView.setData(data);
        }
    }

    /**
     * Alpha 130 of the 0–255 range draws the art at about half opacity. A null bitmap falls back
     * to the default image.
     */
    public void updateAlbum(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                albumView.setImageBitmap(bitmap);
            } catch (Exception e) {
            }
            albumView.setImageAlpha(130);
        } else {
            updateAlbum();
        }
    }

    public void updateAlbum() {
        // With no default image, the current picture stays as it is.
        if (defaultBitmap == null) {
            return;
        }
        albumView.setImageBitmap(defaultBitmap);
        albumView.setImageAlpha(130);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }


    /**
     * Assumes the host activity is MainActivity, whose music service player supplies the audio
     * session.
     */
    public void initVis() {

        FragmentActivity activity = getActivity();
        PermissionRequest perm = new PermissionRequest(activity);
        perm.addPermission("android.permission.RECORD_AUDIO");
        perm.request(new PermissionListener() {
            @Override
            public void onGranted(List<String> list, boolean z) {

                // Nothing is set up unless the listener's flag is true.
                if (z) {
                    AudioTrack audioTrack = ((MainActivity) getActivity()).musicService.player.audioTrack;
                    int i = 1;
                    // If the player has no audio track, the session value stays at its preset
                    // fallback.
                    if (audioTrack != null) {
                        i = audioTrack.getAudioSessionId();
                    }
                    // Releasing the old Visualizer first frees its native resources, so repeated
                    // initVis calls don't pile up live instances.
                    if (audioVisualizer != null) {
                        audioVisualizer.release();
                        audioVisualizer = null;
                    }
                    Visualizer visualizer2 = new Visualizer(i);
                    audioVisualizer = visualizer2;
                    // Android only allows the capture size to be changed while the Visualizer is
                    // disabled, so it is disabled before both size calls.
                    visualizer2.setEnabled(false);
                    int i2 = 512;
                    visualizer2.setCaptureSize(i2);
                    // The range array is minimum then maximum, so index 1 sets the largest
                    // supported capture size.
                    visualizer2.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                    // Requests only FFT callbacks, not waveform ones, at half the maximum capture
                    // rate.
                    visualizer2.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                        @Override
                        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int i) {
                        }

                        @Override
                        public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int i) {
                        }
                    }, Visualizer.getMaxCaptureRate() / 2, false, true);
                    // Capture starts only after size, rate and listener are all set.
                    visualizer2.setEnabled(true);
                }
            }

            @Override
            public void onDenied(List<String> list, boolean z) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Frees the Visualizer's native resources before the fragment goes away.
        if (audioVisualizer != null) {
            audioVisualizer.release();
            audioVisualizer = null;
        }
        super.onDestroy();
    }

}
