/*
 * Drives one DSP page per effect family through the helpers inherited from DspHost. open shows a
 * page by its console row index, a control is then clicked, turned or dragged, and each test reads
 * the result back from up to three places: the config held by the AudioEffectProcessor singleton,
 * the live stage object on that same singleton, and the JSON that savedConfig returns, parsed as a
 * ToneConfig. List-based pages are reached through holder, which forces a layout so the view
 * holders exist. Knob pages go through turn, whose wait must come before the knob is set, and
 * slider pages go through drag, which feeds a full down, move and up touch sequence.
 */
package com.dranenex.app.fragment.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.dranenex.app.R;
import com.dranenex.app.model.Band;
import com.dranenex.app.model.ToneConfig;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.Convert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Map;

import app.audio.dsp.AudioEffectProcessor;
import app.audio.dsp.BiquadFilter;
import app.ui.list.CheckableHolder;
import app.ui.list.KnobHolder;
import app.ui.list.SeekBarHolder;

/**
 * One effect page of each family, opened from its console row; turning a control
 * changes the config (saved 300 ms later) and the live stage of the processor.
 */
@RunWith(RobolectricTestRunner.class)
public class DspPagesTest extends DspHost {

    /**
     * Looks the singleton up on every call instead of keeping it in a field, so each assertion
     * reads whichever instance getInstance returns at that moment.
     */
    private static AudioEffectProcessor dsp() {
        return AudioEffectProcessor.getInstance();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Measures and lays the list out at a fixed 1080 by 4000 px so its rows are bound. Without
        // a layout pass, findViewHolderForAdapterPosition finds no holder, and a row lying beyond
        // the 4000 px still yields null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Turns a knob of a page (the page ignores knobs for its first second). */
    private static void turn(RecyclerView list, int position, float value) throws InterruptedException {
        // Waits 1.1 s of real time, past the page's one-second window in which knob changes are
        // ignored, with 100 ms to spare. A shorter sleep would make the turn silently do nothing.
        // The row at position must be a KnobHolder, or the cast below fails.
        Thread.sleep(1100);
        ((KnobHolder) holder(list, position)).knob.setCurrentValue(value);
        // Runs the work the knob change posted, so the caller's assertions see it.
        idle();
    }

    @Test
    public void eqAndTonePageSwitchesABand() throws Exception {
        DspSeFragment page = open(0, DspSeFragment.class);
        // Tapping row 1 toggles its band. The checks below expect that band to be bass boost in
        // the config, in the live simpleEffect stage and in the saved JSON alike.
        holder(page.binding.recyclerView, 1).itemView.performClick();
        assertTrue(((CheckableHolder) holder(page.binding.recyclerView, 1)).checkBox.isChecked());
        assertTrue(dsp().config.getSimpleEffect().isBassBoost());
        assertTrue(dsp().simpleEffect.bassBoost);
        assertTrue("a band switches the effect on", dsp().config.getSimpleEffect().isEnabled());
        assertTrue(GsonUtils.fromJson(savedConfig(), ToneConfig.class).getSimpleEffect().isBassBoost());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eqAndTonePageLeftAtOnceKeepsItsGuide() throws Exception {
        row(0).itemView.performClick();
        // Robolectric records the activity the console row started instead of running it. The test
        // therefore builds that activity from the intent's class name and takes it from create to
        // destroy at once, well inside the guide's half second.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // closed before the guide's half second is up
        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().pause().stop().destroy();
        idle();
        // Still true means the guide was not marked as shown, so it will appear on the next visit.
        assertTrue(AppUtil.isFirstShowGuide("DspSe_Hifi"));
    }

    /** Drags a vertical slider by touch: down at the first height (a fraction of the bar, top 0), through the others, up. */
    private static void drag(View bar, float... heights) {
        // All events share the down time t. Moves are stamped 10 ms apart and the up at t + 100.
        // The y of each event is the fraction times the bar's height, so 0.5 is the middle and 0
        // the top, while x stays at 10 px.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, heights[0] * bar.getHeight(), 0));
        for (int i = 1; i < heights.length; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, heights[i] * bar.getHeight(), 0));
        }
        // The finger lifts where the last move left it, so the slider ends on the last height
        // given.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, heights[heights.length - 1] * bar.getHeight(), 0));
    }

    @Test
    public void parametricEqBandInfoShowsItsFilterCoefficients() throws Exception {
        // A 1 kHz, +6 dB band is added to the parametric EQ config, and applyConfig runs before
        // the page opens, so the processor has already built a filter for it.
        Band band = Band.getNewDefault();
        band.setFreq(1000.0F);
        band.setGain(6.0F);
        AudioEffectProcessor.getInstance().config.getParametricEQ().getFilters().add(band);
        AudioEffectProcessor.getInstance().applyConfig();
        DspParametricEqFragment page = open(1, DspParametricEqFragment.class);
        // The band gains button shows a dialog listing the coefficients; idle lets it come up.
        page.binding.bandGainsButton.performClick();
        idle();
        // The live parametric EQ keeps its filters in primary, a map keyed by band uid, so the
        // band's own uid finds the filter the dialog describes.
        BiquadFilter filter = (BiquadFilter) ((Map<?, ?>) AudioEffectProcessor.getInstance().parametricEq.primary).get(band.getUid());
        TextView b0 = ShadowDialog.getLatestDialog().findViewById(R.id.coef_b0);
        // Both sides go through Convert.to with the same "0" argument, so the check holds whatever
        // format that call produces.
        assertEquals(Convert.to(filter.b0, "0"), b0.getText().toString());
    }

    @Test
    public void ambisonicPageChoosesTheSensorModeInAutomaticMode() throws Exception {
        // Sensor mode is switched on in the config before the page opens, so the page starts in
        // that state.
        AudioEffectProcessor.getInstance().config.getAmbisonic().setEnabledSensor(true);
        DspAmbisonicFragment page = open(25, DspAmbisonicFragment.class);
        // The first radio stays hidden until the header checkbox is tapped. Choosing it then
        // switches sensor mode off in the config and head tracking off in the live ambisonic
        // stage.
        assertFalse(page.binding.firstRadio.isShown());
        page.binding.headerCheckBox.performClick();
        assertTrue(page.binding.firstRadio.isShown());
        page.binding.firstRadio.performClick();
        assertFalse(AudioEffectProcessor.getInstance().config.getAmbisonic().isEnabledSensor());
        assertFalse(AudioEffectProcessor.getInstance().ambisonic.headTracking);
    }

    @Test
    public void graphicEqBandAndPreampFollowADrag() throws Exception {
        DspGraphicEqFragment page = open(2, DspGraphicEqFragment.class);
        SeekBarHolder band = (SeekBarHolder) holder(page.binding.recyclerView, 0);
        idle();
        // a band shows its level, slider and frequency, not the older console's save button
        assertFalse(band.itemView.findViewById(R.id.saveButton).isShown());
        // from 0 dB up to the top (+15 dB), then down to a quarter above the bottom (-7.5 dB)
        drag(band.seekBar, 0.5F, 0F);
        // The band slider spans -15 to +15 dB with 0 dB at the middle. A drag from the middle to
        // the top gives +15. A drag from the top to three quarters down gives 15 - 0.75 × 30 =
        // -7.5.
        assertEquals("15.0 db", band.titleView.getText().toString());
        drag(band.seekBar, 0F, 0.75F);
        assertEquals("-7.5 db", band.titleView.getText().toString());
        // The band's uid ties the config entry to its live filter in graphicEq.bands10A, so both
        // can be checked for the same -7.5 dB.
        String uid = dsp().config.getGraphicEQ().getFilters().get(0).getUid();
        assertEquals(-7.5F, dsp().config.getGraphicEQ().getFilters().get(0).getGain(), 0.01F);
        assertEquals(-7.5F, ((BiquadFilter) dsp().graphicEq.bands10A.get(uid)).gainDb, 0.01F);
        // the preamp from 0 dB to its top (+12 dB), back to 0 dB, then to +6 dB
        drag(page.binding.preampSeekBar, 0.5F, 0F);
        assertEquals("12.0 db", page.binding.preampText.getText().toString());
        drag(page.binding.preampSeekBar, 0F, 0.5F);
        assertEquals("0.0 db", page.binding.preampText.getText().toString());
        // On the preamp's -12 to +12 dB span, a quarter down from the top is 12 - 0.25 × 24 = +6
        // dB.
        drag(page.binding.preampSeekBar, 0.5F, 0.25F);
        assertEquals(6.0F, dsp().graphicEq.eq.getPreamp(), 0.01F);
        // The persisted JSON must carry both the band gain and the preamp, not only the in-memory
        // config.
        ToneConfig saved = GsonUtils.fromJson(savedConfig(), ToneConfig.class);
        assertEquals(-7.5F, saved.getGraphicEQ().getFilters().get(0).getGain(), 0.01F);
        assertEquals(6.0F, saved.getGraphicEQ().getPreamp(), 0.01F);
    }

    @Test
    public void stereoPageWidens() throws Exception {
        DspStereoFieldFragment page = open(7, DspStereoFieldFragment.class);
        // Row 0 is the width knob. It is turned to 2.0 and checked, within 0.05, in the config, in
        // the live stage's balance field and in the saved JSON.
        turn(page.binding.recyclerView, 0, 2.0F);
        assertEquals(2.0F, dsp().config.getStereoWidth().getWidth(), 0.05F);
        assertEquals(2.0F, dsp().stereoWidth.balance, 0.05F);
        assertEquals(2.0F, GsonUtils.fromJson(savedConfig(), ToneConfig.class).getStereoWidth().getWidth(), 0.05F);
    }

    @Test
    public void reverbPageSetsTheRoomSize() throws Exception {
        DspStereoReverbFragment page = open(8, DspStereoReverbFragment.class);
        // The live room size is read before the turn and only compared for a change. The test pins
        // the config value to 0.8, but not the stage's own value.
        float before = dsp().stereoReverb.roomSize;
        turn(page.binding.recyclerView, 1, 0.8F);
        assertEquals(0.8F, dsp().config.getStereoReverb().getRoomSize(), 0.02F);
        assertTrue(dsp().stereoReverb.roomSize != before);
    }

    /** Half a second of a stereo 16-bit 44.1 kHz decaying click. */
    private static void impulse(File file) throws Exception {
        // 22050 frames are half a second at 44.1 kHz. Each frame is 4 bytes (two 16-bit channels),
        // so the buffer holds 44 header bytes plus 88200 data bytes.
        int frames = 22050;
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 36 more header bytes plus the
        // data.
        b.put("RIFF".getBytes()).putInt(36 + frames * 4).put("WAVE".getBytes());
        // A 16-byte PCM format chunk: format 1, 2 channels, 44100 Hz, 176400 bytes per second,
        // 4-byte frames and 16 bits per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2).putInt(44100).putInt(44100 * 4)
                .putShort((short) 4).putShort((short) 16);
        b.put("data".getBytes()).putInt(frames * 4);
        for (int i = 0; i < frames; i++) {
            // The level decays as 20000 × e^(-i/2000). Every seventh sample keeps it positive and
            // the rest take -0.5 of it, so sample 0 is 20000 and sample 1 is about -9995, always
            // within a short's range.
            short s = (short) (20000 * Math.exp(-i / 2000.0) * (i % 7 == 0 ? 1 : -0.5));
            // The right channel carries half the left channel's value.
            b.putShort(s).putShort((short) (s / 2));
        }
        Files.write(file.toPath(), b.array());
    }

    @Test
    public void impulsePageLoadsAPickedWav() throws Exception {
        File folder = Files.createTempDirectory("irs").toFile();
        impulse(new File(folder, "room.wav"));
        // The provider must hold the folder before the picker result names a document in it.
        FolderDocuments.install(folder);
        DspImpulseFragment page = open(12, DspImpulseFragment.class);
        page.binding.chooseButton.performClick();
        Activity host = page.getActivity();
        // The choose button starts the picker for a result; the test takes that request and checks
        // that it is a GET_CONTENT.
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Hands the page RESULT_OK with room.wav's document URI, as a pick in the system picker
        // would.
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(FolderDocuments.document("room.wav")));
        // The file loads after the result arrives, so the test waits for the totals to show before
        // reading the config.
        waitUntil(() -> page.binding.totalsLayout.getVisibility() == View.VISIBLE);
        assertEquals("room.wav", dsp().config.getFirFilter().getName());
        // A non-empty left array shows the WAV was decoded, not just its name stored.
        assertTrue(dsp().config.getFirFilter().getLeft().length > 0);
        assertEquals("room.wav", page.binding.fileNameView.getText().toString());
        assertEquals("room.wav", GsonUtils.fromJson(savedConfig(), ToneConfig.class).getFirFilter().getName());
    }

    @Test
    public void dynamicsPageSetsThePreampGain() throws Exception {
        DspPreampFragment page = open(17, DspPreampFragment.class);
        turn(page.binding.recyclerView, 0, -12.0F);
        // Row 0 of the preamp page is turned to -12, and the config gain must land within 0.2 of
        // it.
        assertEquals(-12.0F, dsp().config.getPreamp().getGain(), 0.2F);
    }

    @Test
    public void harmonicPageSetsTheExciterVolume() throws Exception {
        DspExciterFragment page = open(29, DspExciterFragment.class);
        turn(page.binding.recyclerView, 0, 0.8F);
        // these knobs report once they rest
        waitUntil(() -> Math.abs(dsp().config.getExciter().getVolume() - 0.8F) < 0.02F);
        // With the volume at 0.8, the live output gain is expected at 1.6, twice the volume,
        // within 0.04.
        assertEquals(1.6F, dsp().exciter.output.gain, 0.04F);
    }

    @Test
    public void deviceBoostPageSetsTheLoudnessGain() throws Exception {
        DspDeviceVolumeEnhanceFragment page = open(24, DspDeviceVolumeEnhanceFragment.class);
        // The 6 dB gain is checked in three places: the config, the player's loudness stage as 600
        // (6 × 100, within 10) and the saved JSON.
        turn(page.binding.recyclerView, 0, 6.0F);
        assertEquals(6.0F, dsp().config.getHardware().getGain(), 0.1F);
        assertEquals(600, MediaPlaybackService.player.loudness.getTargetGain(), 10F);
        assertEquals(6.0F, GsonUtils.fromJson(savedConfig(), ToneConfig.class).getHardware().getGain(), 0.1F);
    }
}
