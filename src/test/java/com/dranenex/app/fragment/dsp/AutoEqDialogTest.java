/*
 * Opens the parametric EQ page from the DSP console and drives its AutoEQ dialog end to end. The
 * local web service is started first, so the dialog's profile list has something to load. The test
 * waits for the list, filters it by typing, taps the single match, and checks that both the live
 * processor and the page's band list pick up the profile's three bands. Loading, searching and
 * applying all finish asynchronously, so each check goes through waitUntil.
 */
package com.dranenex.app.fragment.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.dranenex.app.model.Band;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.audio.dsp.AudioEffectProcessor;
import stubserver.ApiServer;

/**
 * The parametric EQ page's AutoEQ dialog lists profiles from the web service (the stand-in
 * server on this machine), searches them by name, and a picked profile's bands load into the EQ.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoEqDialogTest extends DspHost {

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 1080×2000, because under Robolectric a
        // RecyclerView gets no layout pass of its own and findViewHolderForAdapterPosition returns
        // null for positions never bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pickedProfileLoadsItsBands() throws Exception {
        // Listens on port 443 before the page opens, since the dialog fetches profiles as soon as
        // it shows.
        ApiServer.start(443);
        DspParametricEqFragment page = open(1, DspParametricEqFragment.class);
        // Menu item id 11 on the page's toolbar is the one that shows the AutoEQ dialog.
        page.binding.toolbar.getMenu().performIdentifierAction(11, 0);
        idle();
        View dialog = ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView();
        // only the search field and the list: no switch or knobs of an older page
        assertFalse(dialog.findViewById(R.id.enable_switch).isShown());
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // More than one row means the profile list has arrived from the service.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);

        ((EditText) dialog.findViewById(R.id.search_view)).setText("studio");
        // Typing filters the list down to the one profile whose name holds studio.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        TextView title = row(list, 0).itemView.findViewById(R.id.title);
        assertTrue(title.getText().toString().contains("studio"));

        row(list, 0).itemView.performClick();
        // The pick is applied off the main thread; three filters in the processor's parametric EQ
        // show the profile's bands have loaded.
        waitUntil(() -> AudioEffectProcessor.getInstance().config.getParametricEQ().getFilters().size() == 3);
        List<Band> bands = AudioEffectProcessor.getInstance().config.getParametricEQ().getFilters();
        assertEquals(105.0F, bands.get(0).getFreq(), 0F);
        assertEquals(5.5F, bands.get(0).getGain(), 0F);
        // The page's band list refreshes separately from the processor, so it is awaited on its
        // own.
        waitUntil(() -> page.binding.bandList.getAdapter().getItemCount() == 3);
    }
}
