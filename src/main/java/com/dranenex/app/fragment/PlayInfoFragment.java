/*
 * Shows details of one song in marquee text views: title, artist, size, sample rate, format,
 * duration, bit rate and file path. initViews binds the views and returns no title bar. Callers
 * then push a song through updateAlbum, which must only run after initViews has bound the views.
 */
package com.dranenex.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.dranenex.app.R;
import com.dranenex.app.components.MarqueeTextView;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.MusicUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;

@Page(name = "")
public class PlayInfoFragment extends XPageFragment {

    private MarqueeTextView bitRate;
    private MarqueeTextView duration;
    private MarqueeTextView format;
    private MarqueeTextView sampleRate;
    private MarqueeTextView size;
    private MarqueeTextView singer;
    private MarqueeTextView song;
    private MarqueeTextView path;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_playinfo, null);
    }

    @Override
    public void initViews() {
        song = findViewById(R.id.song);
        singer = findViewById(R.id.singer);
        size = findViewById(R.id.size);
        sampleRate = findViewById(R.id.sampleRate);
        format = findViewById(R.id.format);
        duration = findViewById(R.id.duration);
        bitRate = findViewById(R.id.bitRate);
        // The path view's id is taken from the UI library's resources, not the app's.
        path = findViewById(com.xuexiang.xui.R.id.path);


    }

    @Override
    public void initListeners() {

    }

    @Override
    public TitleBar initTitleBar() {
        return null;
    }

    /**
     * A null song leaves every field unchanged.
     */
    public void updateAlbum(Song currSong) {

        if (currSong != null) {
            try {

                // Runs before any field is read and gets the song itself, so whatever it sets on
                // the song shows in the views below.
                MusicUtil.updateSongOther(getContext(), currSong.getPlayUri(), currSong);


                song.setText(currSong.getTitle());
                singer.setText(currSong.getArtist());
                size.setText(currSong.getSizeFormat());
                sampleRate.setText(currSong.getSampleRateFormat());
                format.setText(currSong.getFormat());
                // Duration goes through MusicUtil.formatTime, while the other values use the
                // song's own formatting getters.
                duration.setText(MusicUtil.formatTime(currSong.getDuration()));
                bitRate.setText(currSong.getBitRateFormat());
                path.setText(currSong.getPath());
            } catch (Exception e) {
            }
        }
    }

}
