package app.song;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranenex.app.R;

import loader.Loader;

/**
 * Makes the state views a Loader shows over its list: 1 loading, 3 failed, 4 empty, 5 no songs
 * yet with a button that starts a scan through the loader's click listener. The named form is a
 * plain marker value (see StateSentinels).
 */
public final class LoaderBuilder {
    public final String name;
    public final int kind;

    public LoaderBuilder() {
        this(null, 0);
    }

    public LoaderBuilder(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    public final View createView(Loader loader, int state) {
        LinearLayout layout = new LinearLayout(loader.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(loader.context);
        text.setGravity(Gravity.CENTER);
        switch (state) {
            case 1:
                layout.addView(new ProgressBar(loader.context));
                text.setText(R.string.loader_loading);
                break;
            case 3:
                text.setText(R.string.loader_failed);
                break;
            case 5: {
                text.setText(R.string.loader_no_song);
                layout.addView(text);
                Button scan = new Button(loader.context);
                scan.setText(R.string.loader_scan);
                scan.setOnClickListener(view -> {
                    if (loader.clickListener != null) {
                        loader.clickListener.onClick(view);
                    }
                });
                layout.addView(scan);
                return layout;
            }
            default:
                text.setText(R.string.loader_empty);
                break;
        }
        layout.addView(text);
        return layout;
    }
}
