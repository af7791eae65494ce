/*
 * Fills a chart marker with the highlighted point's frequency and decibel value on two lines. When
 * a band list has been set, the entry's x is used as an index into it and that band's frequency is
 * shown; otherwise x itself is formatted as the frequency.
 */
package com.dranenex.app.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.dranenex.app.R;
import com.dranenex.app.model.Band;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.Convert;

import java.util.List;

@SuppressLint("ViewConstructor")
public class CustomMarkerView extends MarkerView {
    public final TextView contentText;
    /**
     * Null selects plain frequency mode; setBands stores the given list itself, and it is read on
     * each refresh.
     */
    public List<Band> bands;


    public CustomMarkerView(Context context) {
        super(context, R.layout.view_custom_marker_view);
        contentText = findViewById(R.id.custom_marker_view_tv);
    }


    @Override
    public final void refreshContent(Entry entry, Highlight highlight) {
        var freq = "";
        if (bands != null) {
            final int i = Convert.to(entry.getX(), 0);
            // An index outside the list returns before the text and the base refresh run, so the
            // marker keeps its previous content.
            if (i < 0) {
                return;
            }
            if (i >= bands.size()) {
                return;
            }
            final Band band = bands.get(i);
            freq = AppUtil.formatValue(band.getFreq(), "hz");
        } else {
            freq = AppUtil.formatValue(entry.getX(), "hz");
        }
        final var db = AppUtil.formatDb(entry.getY());
        final var content = freq + "\r\n" + db;
        contentText.setText(content);
        super.refreshContent(entry, highlight);
    }

    public void setBands(List<Band> bands) {
        this.bands = bands;
    }
}
