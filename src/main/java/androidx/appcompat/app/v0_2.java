package androidx.appcompat.app;

import com.dranenex.app.R;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.model.Song;

import app.databinding.DrawerBinding;
import app.dialog.SheetDialog;
import app.listener.CoverArtLoadListener;

/**
 * App code kept under the shrinker's name: a runnable with two arguments, kind picks the work and
 * their types.
 */
public final class v0_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public v0_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13: {
                // The player bar of MainActivity shows the current song: title, artist and cover.
                // A cover that cannot be loaded is decoded from the file by CoverArtLoadListener.
                MainActivity activity = (MainActivity) first;
                Song song = (Song) second;
                SheetDialog playerBar = ((DrawerBinding) activity.binding).navHeader;
                ((TextView) playerBar.secondaryTextView).setText(song.getTitle());
                ((TextView) playerBar.textView).setText(song.getArtist());
                ImageView cover = (ImageView) playerBar.imageView;
                Glide.with(cover.getContext())
                        .load(song.albumArt)
                        .placeholder(R.drawable.ic_song)
                        .listener(new CoverArtLoadListener(activity, song))
                        .transition(GenericTransitionOptions.withNoTransition())
                        .into(cover);
                return;
            }
            case 14:
                // A failed AirDSP connect is tried again on the same event loop (r_2.f does
                // nothing once streaming was stopped).
                ((androidx.emoji2.text.r_2) first).f(new io.netty.bootstrap.Bootstrap(), (io.netty.channel.EventLoopGroup) second);
                return;
            case 15:
                // The AirDSP server dropped the connection: connect again.
                ((app.stream.AudioStreamHandler) first).client.f(new io.netty.bootstrap.Bootstrap(), (io.netty.channel.EventLoopGroup) second);
                return;
            default:
                throw new IllegalArgumentException("v0_2 kind " + kind);
        }
    }
}
