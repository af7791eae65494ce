/*
 * A multi-role controller in which the integer `variant`, fixed at construction, decides how the
 * two untyped slots `primary` and `tertiary` are cast and used. For equalizer variants 12 and 14
 * (built from a BMT or a ParametricEQ), a ConcurrentHashMap of BiquadFilters keyed by band uid
 * mirrors the model's band list. reloadFilters, addFilter, updateFilter and removeBand keep that
 * map in step, and process runs the audio through it. Other variants wrap a gain controller, an
 * overlap-add convolver, a SQLite query/save helper, web-view back navigation, image-decode
 * callbacks and a class registry. Calling a method that belongs to a different variant fails on
 * the casts.
 */
package app.media.view;

import com.dranenex.app.R;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.model.AGC;
import com.dranenex.app.model.BMT;
import com.dranenex.app.model.Band;
import com.dranenex.app.model.ParametricEQ;
import com.dranenex.app.model.Song;
import com.dranenex.app.widget.guidview.GuideListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import action.Action;
import app.audio.dsp.BiquadFilter;
import app.audio.dsp.ShaperFilter;
import app.audio.dsp.SmoothedParam;
import app.database.BaseModel;
import app.database.DatabaseHelper;
import app.database.TableNames;
import app.dialog.ValueListener;
import app.glide.cache.ClassTriple;
import app.ui.list.KnobHolder;
import app.ui.list.SongAdapter;
import app.ui.list.SongAdapter2;
import app.ui.list.SongAdapter3;
import androidx.collection.ArrayMap;
import dynamics.GainState;
import errors.InvalidBandException;
import fullscreen.FullscreenHelper;
import image.decode.Options;
import image.decode.SizeDecoder;
import math.LookupTables;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import query.QueryBuilder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import source.LinkSource;
import listener.NoOpUpdater;
import sync.UpdateSession;
import sync.UpdateTracker;
import target.LinkTarget;
import com.bumptech.glide.util.MultiClassKey;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.jtransforms.fft.FloatFFT_1D;

public final class EqController implements SizeDecoder, DialogActionListener, ValueListener, GuideListener, z1.a_2, Action, Downsampler.DecodeCallbacks {
    /**
     * Role-dependent slot; its runtime type is set by the constructor for the variant, for example
     * a filter map, a WebView, a database or an impulse response.
     */
    public Object primary;
    /**
     * Chosen once at construction; switching methods branch on it, and it decides how the slots
     * may be cast.
     */
    public final int variant;
    /**
     * Second role-dependent slot; for the equalizer variants it holds the band model whose list
     * the filter map in `primary` mirrors.
     */
    public Object tertiary;

    /**
     * Variant 4 gets a list and a map, 13 two SmoothedParams, 15 two ShaperFilters and 21 an
     * UpdateSession sharing one NoOpUpdater. Any other value gets an AtomicReference and a
     * ArrayMap.
     */
    public EqController(int i) {
        this.variant = i;
        if (i != 4) {
            if (i != 13) {
                if (i != 21) {
                    if (i != 15) {
                        // Variant 16 returns here with both slots left null.
                        if (i != 16) {
                            this.primary = new AtomicReference();
                            this.tertiary = new ArrayMap();
                            return;
                        }
                        return;
                    }
                    this.primary = new ShaperFilter();
                    this.tertiary = new ShaperFilter();
                    return;
                }
                NoOpUpdater noOpUpdater = new NoOpUpdater(0, 0);
                this.primary = noOpUpdater;
                UpdateSession updateSession = new UpdateSession();
                updateSession.updater = noOpUpdater;
                updateSession.tracker = new UpdateTracker(0);
                this.tertiary = updateSession;
                return;
            }
            this.primary = new SmoothedParam();
            this.tertiary = new SmoothedParam();
            return;
        }
        this.primary = new ArrayList();
        this.tertiary = new HashMap();
    }

    // Stack trace of the exception followed by the stack traces of all of its causes.
    public static String getFullStackTrace(Exception exc) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(stringWriter);
            exc.printStackTrace(printWriter);
            Throwable th = exc.getCause();
            while (th != null) {
                th.printStackTrace(printWriter);
                th = th.getCause();
            }
            return stringWriter.toString();
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
        }
    }

    /**
     * Maps the band's width type to the filter's bandwidth mode: type 1 gives 2, type 2 gives 3,
     * and any other value, including 0, gives 1. Both switch branches compute the same thing.
     */
    public final int bandWidthMode(Band band) {
        switch (this.variant) {
            case 12:
                return (band.getBandWidthType() == 0 || band.getBandWidthType() != 1) ? (band.getBandWidthType() == 0 || band.getBandWidthType() != 2) ? 1 : 3 : 2;
            default:
                return (band.getBandWidthType() == 0 || band.getBandWidthType() != 1) ? (band.getBandWidthType() == 0 || band.getBandWidthType() != 2) ? 1 : 3 : 2;
        }
    }

    /**
     * Builds a filter from the band's current settings and stores it under the band uid. An
     * existing entry with the same uid is replaced, so a band never has two filters.
     */
    public final void addFilter(Band band) {
        int b;
        int i = this.variant;
        switch (i) {
            case 12:
                b = bandWidthMode(band);
                BiquadFilter biquadFilter = new BiquadFilter(band.getType(), band.getFreq(), band.getQ(), band.getGain(), b);
                biquadFilter.enabled = band.isEnabled();
                ((ConcurrentHashMap) this.primary).put(band.getUid(), biquadFilter);
                return;
            default:
                b = bandWidthMode(band);
                BiquadFilter biquadFilter2 = new BiquadFilter(band.getType(), band.getFreq(), band.getQ(), band.getGain(), b);
                biquadFilter2.enabled = band.isEnabled();
                ((ConcurrentHashMap) this.primary).put(band.getUid(), biquadFilter2);
                return;
        }
    }

    /**
     * Back handling in priority order: an active fullscreen custom view is closed first, then the
     * web page history goes back one step. Returns false when neither applies, so the caller can
     * fall back to its own back behaviour.
     */
    public final boolean onBackPressed() {
        if (((FullscreenHelper) this.tertiary) != null && ((FullscreenHelper) this.tertiary).customView != null) {
            ((FullscreenHelper) this.tertiary).exitFullscreen();
            return true;
        } else if (((WebView) this.primary) == null || !((WebView) this.primary).canGoBack()) {
            return false;
        } else {
            ((WebView) this.primary).goBack();
            return true;
        }
    }

    /**
     * Delegates size calculation to the decoder held in `tertiary`.
     */
    @Override
    public final int getSize(Options options) {
        return ((SizeDecoder) this.tertiary).getSize(options);
    }

    /**
     * Linear search by uid that returns the first match, or null when the list has none. Every
     * listed band must have a non-null uid because equals is called on it.
     */
    public final Band findBand(List list, Band band) {
        int i = this.variant;
        Band band2;
        switch (i) {
            case 12:
                band2 = null;
                for (Band band3 : (List<Band>) list) {
                    if (band3.getUid().equals(band.getUid())) {
                        band2 = band3;
                        break;
                    }
                }
                return band2;
            default:
                band2 = null;
                for (Band band32 : (List<Band>) list) {
                    if (band32.getUid().equals(band.getUid())) {
                        band2 = band32;
                        break;
                    }
                }
                return band2;
        }
    }

    /**
     * Forwards the knob value together with the holder's current adapter position and that row's
     * value array. Nothing is sent while the adapter has no listener.
     */
    @Override
    public final void change(float f) {
        if (((KnobHolder) this.tertiary).adapter.listener != null) {
            int absoluteAdapterPosition = ((KnobHolder) this.tertiary).getAbsoluteAdapterPosition();
            ((KnobHolder) this.tertiary).adapter.listener.onKnobChanged(absoluteAdapterPosition, (Object[]) ((KnobHolder) this.tertiary).adapter.values.get(absoluteAdapterPosition), f);
        }
    }

    /**
     * Runs the wrapped action if one is set, and otherwise does nothing.
     */
    @Override
    public final void perform() {
        Action action = (Action) this.primary;
        if (action != null) {
            action.perform();
        }
    }

    /**
     * Once the bounds are read, the buffered stream's mark limit is fixed at its buffer length.
     */
    @Override
    public final void onObtainBounds() {
        RecyclableBufferedInputStream bufferedStream = (RecyclableBufferedInputStream) this.primary;
        bufferedStream.fixMarkLimit();
    }

    /**
     * If the stream recorded an IOException during decoding, the partly decoded bitmap is handed
     * back to the pool before the exception is rethrown, so it is not leaked.
     */
    @Override
    public final void onDecodeComplete(BitmapPool bitmapRecycler, Bitmap bitmap) throws IOException {
        IOException exception = ((ExceptionPassthroughInputStream) this.tertiary).getException();
        if (exception != null) {
            if (bitmap != null) {
                bitmapRecycler.put(bitmap);
            }
            throw exception;
        }
    }

    /**
     * Unwraps the bitmap from the drawable resource and rewraps it as a BitmapResource backed by
     * the pool in `primary`, so the delegate decoder receives a bitmap resource.
     */
    @Override
    public final boolean handles(Object obj, File file, Options options) {
        Resource resource = (Resource) obj;
        return ((SizeDecoder) this.tertiary).handles(new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), (BitmapPool) this.primary), file, options);
    }

    /**
     * Prefers the database already held in `primary` while it is open, and otherwise asks the
     * helper for a writable one. The returned builder is bound to the given model class.
     */
    public final QueryBuilder query(Class cls) {
        QueryBuilder queryBuilder = new QueryBuilder((SQLiteDatabase) this.primary != null && ((SQLiteDatabase) this.primary).isOpen() ? (SQLiteDatabase) this.primary : ((DatabaseHelper) this.tertiary).getWritableDatabase());
        queryBuilder.modelClass = cls;
        return queryBuilder;
    }

    // The same query under the other names callers use (H2, ORM).
    public final QueryBuilder queryBuilder(Class cls) {
        return query(cls);
    }

    public final QueryBuilder from(Class cls) {
        return query(cls);
    }

    public final QueryBuilder dao(Class cls) {
        return query(cls);
    }

    @Override
    public final View getRoot() {
        return (RelativeLayout) this.primary;
    }

    /**
     * Recycles the previously scaled bitmap before replacing it. A BitmapDrawable's own bitmap is
     * used as-is; any other drawable is drawn at its intrinsic size into a new ARGB_8888 bitmap,
     * which throws if that size is not positive. The result is scaled with filtering to i by i2.
     */
    public final void resize(int i, int i2) {
        if ((Bitmap) this.primary != null && !((Bitmap) this.primary).isRecycled()) {
            ((Bitmap) this.primary).recycle();
        }
        Drawable drawable = (Drawable) this.tertiary;
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        this.primary = Bitmap.createScaledBitmap(bitmap, i, i2, true);
    }

    /**
     * Walks the buckets in their registration order and collects each distinct resource class
     * whose registered data class accepts sourceClass and which is itself assignable to dataClass.
     * Synchronized on this, the same lock used by getOrAddEntries.
     */
    public final synchronized ArrayList getDataClasses(Class sourceClass, Class dataClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (String str : (List<String>) this.primary) {
            List<ClassTriple> list = (List) ((Map) this.tertiary).get(str);
            if (list != null) {
                for (ClassTriple classTriple : list) {
                    if (classTriple.dataClass.isAssignableFrom(sourceClass) && dataClass.isAssignableFrom(classTriple.resourceClass) && !arrayList.contains(classTriple.resourceClass)) {
                        arrayList.add(classTriple.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Drops the band's filter from the map and the first band with the same uid from the equalizer
     * model, so audio and model stay consistent. An unknown uid changes neither.
     */
    public final void removeBand(Band band) {
        ((ConcurrentHashMap) this.primary).remove(band.getUid());
        Band band2 = null;
        for (Band band3 : ((ParametricEQ) this.tertiary).getFilters()) {
            if (band3.getUid().equals(band.getUid())) {
                band2 = band3;
                break;
            }
        }
        if (band2 != null) {
            ((ParametricEQ) this.tertiary).getFilters().remove(band2);
        }
    }

    /**
     * Reconfigures the existing filter in place, keeping its map entry, and copies the enabled
     * flag. An empty uid throws InvalidBandException; a uid with no filter is silently ignored.
     * The model band itself is updated separately by updateBand.
     */
    public final void updateFilter(Band band) {
        int i = this.variant;
        switch (i) {
            case 12:
                if (StringUtils.isEmpty(band.getUid())) {
                    throw new InvalidBandException();
                }
                BiquadFilter biquadFilter = (BiquadFilter) ((ConcurrentHashMap) this.primary).get(band.getUid());
                if (biquadFilter != null) {
                    int b = bandWidthMode(band);
                    biquadFilter.configureWithSampleRate(band.getType(), band.getFreq(), band.getQ(), band.getGain(), b);
                    biquadFilter.enabled = band.isEnabled();
                }
                return;
            default:
                if (StringUtils.isEmpty(band.getUid())) {
                    throw new InvalidBandException();
                }
                BiquadFilter biquadFilter2 = (BiquadFilter) ((ConcurrentHashMap) this.primary).get(band.getUid());
                if (biquadFilter2 != null) {
                    int b2 = bandWidthMode(band);
                    biquadFilter2.configureWithSampleRate(band.getType(), band.getFreq(), band.getQ(), band.getGain(), b2);
                    biquadFilter2.enabled = band.isEnabled();
                }
                return;
        }
    }

    /**
     * Variant 8 reopens the import dialog, variant 9 the progress dialog, and every other variant
     * the download dialog, each for the song in `primary`.
     */
    @Override
    public final void onDismiss(String str) {
        switch (variant) {
            case 8:
                SongAdapter.showImportDialog((SongAdapter) this.tertiary, (Song) this.primary);
                return;
            case 9:
                SongAdapter3.showProgressDialog((SongAdapter3) this.tertiary, (Song) this.primary);
                return;
            default:
                SongAdapter2.showDownloadDialog((SongAdapter2) this.tertiary, (Song) this.primary);
                return;
        }
    }

    @Override
    public final void onSkipped(String str) {
    }

    // Overlap-add FFT convolution of the block with the impulse response; the tail is kept for the next block.
    public final void convolve(float[] fArr) {
        // setImpulseResponse must run first: it gives `tertiary` a tail buffer of exactly impulse
        // length minus one. An impulse of length 0 or 1 leaves the block untouched.
        float[] fArr2 = (float[]) this.primary;
        if (fArr2 != null && fArr2.length > 1) {
            // Full linear convolution length, n + m - 1. For example, a 256-sample block and a
            // 300-tap impulse give 555, so the FFT size becomes 1024.
            int length = fArr.length + fArr2.length - 1;
            int i = 0;
            int i2;
            // FFT size: the smallest power of two, at least 512, that holds the full convolution
            for (i2 = 512; i2 < length; i2 *= 2) {
            }
            float[] fArr3 = new float[length];
            // Arrays of twice the FFT size because the full real transform writes interleaved real
            // and imaginary pairs for every bin.
            float[] fArr4 = new float[(2 * i2)];
            float[] fArr5 = new float[(i2 * 2)];
            float[] fArr6 = new float[(i2 * 2)];
            System.arraycopy(fArr2, 0, fArr5, 0, fArr2.length);
            System.arraycopy(fArr, 0, fArr4, 0, fArr.length);
            for (int length3 = fArr.length; length3 < fArr4.length; length3++) {
                fArr4[length3] = 0.0f;
            }
            FloatFFT_1D floatFFT_1D = new FloatFFT_1D(i2);
            try {
                floatFFT_1D.realForwardFull(fArr4);
                floatFFT_1D.realForwardFull(fArr5);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            int i3 = 0;
            // Complex multiply per bin: (a+bi)(c+di) = (ac-bd) + (ad+bc)i, which is convolution in
            // the time domain.
            while (i3 < i2) {
                int i4 = i3 * 2;
                int i5 = i4 + 1;
                fArr6[i4] = (fArr4[i4] * fArr5[i4]) - (fArr4[i5] * fArr5[i5]);
                fArr6[i5] = (fArr4[i4] * fArr5[i5]) + (fArr4[i5] * fArr5[i4]);
                i3++;
            }
            // Scaled inverse, so the real parts at even indices are the convolution samples at
            // their original amplitude.
            floatFFT_1D.complexInverse(fArr6, true);
            for (int i6 = 0; i6 < fArr3.length; i6++) {
                fArr3[i6] = fArr6[i6 * 2];
            }
            // Overlap-add: the tail saved from the previous block is added onto the start of this
            // block's result.
            while (i < ((float[]) this.tertiary).length) {
                fArr3[i] = fArr3[i] + ((float[]) this.tertiary)[i];
                i++;
            }
            // Only the first n samples go back to the caller; the remaining m-1 samples become the
            // new tail. With 256 and 300, samples 256 to 554 are saved.
            for (int i7 = 0; i7 < fArr.length; i7++) {
                fArr[i7] = fArr3[i7];
            }
            System.arraycopy(fArr3, fArr.length, (float[]) this.tertiary, 0, ((float[]) this.tertiary).length);
        }
    }

    /**
     * Processes a stereo block in place; fArr and fArr2 are the two channels and are assumed to be
     * the same length.
     */
    public final void process(float[] fArr, float[] fArr2) {
        switch (this.variant) {
            case 11:
                // Automatic gain control: follow the decaying peak and glide the gain towards its target
                if (((AGC) this.primary).isEnabled()) {
                    // The peak decays by a factor of 0.9 per block and is then raised to the
                    // largest absolute sample of either channel, capped at 2.0.
                    GainState gainState = (GainState) this.tertiary;
                    gainState.peak *= 0.9f;
                    for (int i = 0; i < fArr.length; i++) {
                        float max = Math.max(Math.abs(fArr[i]), Math.abs(fArr2[i]));
                        double[][] table = LookupTables.table;
                        max = Math.min(max, 2.0f);
                        gainState.peak = max > gainState.peak ? max : gainState.peak;
                    }
                    // With the defaults (level 0.6, gain range 0.1 to 2.0), a peak of 0.3 gives
                    // 2.0 and a peak of 1.2 gives 0.5. A peak of 0 gives infinity, which is
                    // clamped to the maximum.
                    gainState.targetGain = gainState.targetLevel / gainState.peak;
                    if (gainState.targetGain > gainState.maxGain) {
                        gainState.targetGain = gainState.maxGain;
                    } else if (gainState.targetGain < gainState.minGain) {
                        gainState.targetGain = gainState.minGain;
                    }
                    float f = gainState.currentGain;
                    // Until the gain comes within 5e-5 of the target, it is updated once per
                    // sample by the call below. It then snaps to the target and stays there for
                    // the rest of the block; the final gain carries over to the next block.
                    boolean z = f == gainState.targetGain;
                    int i2 = 0;
                    while (i2 < fArr.length) {
                        if (!z) {
                            f = androidx.work.w_2.b(gainState.targetGain, f, 0.0015f, f);
                            if (Math.abs(gainState.targetGain - f) < 5.0E-5f) {
                                f = gainState.targetGain;
                                z = true;
                            }
                        }
                        fArr[i2] = fArr[i2] * f;
                        fArr2[i2] = fArr2[i2] * f;
                        i2++;
                    }
                    gainState.currentGain = f;
                    gainState.targetGain = gainState.targetGain;
                    return;
                }
                return;
            case 12:
                // Each enabled filter processes both channels in turn while the BMT model is
                // enabled. Iteration order over the map is unspecified.
                Collection values = ((ConcurrentHashMap) this.primary).values();
                if (((BMT) this.tertiary).isEnabled() && values != null) {
                    Iterator it = values.iterator();
                    while (it.hasNext()) {
                        BiquadFilter filter = (BiquadFilter) it.next();
                        if (filter.enabled) {
                            filter.processBlock(fArr, fArr2);
                        }
                    }
                    return;
                }
                return;
            case 13:
                // Per sample, each channel is scaled by its own parameter's target,
                // soft-saturated, then multiplied by that parameter's increment; `primary` drives
                // fArr and `tertiary` drives fArr2.
                for (int i3 = 0; i3 < fArr.length; i3++) {
                    SmoothedParam smoothedParam = (SmoothedParam) this.primary;
                    fArr[i3] = SmoothedParam.softSaturate(smoothedParam.target * fArr[i3]) * smoothedParam.increment;
                    smoothedParam = (SmoothedParam) this.tertiary;
                    fArr2[i3] = SmoothedParam.softSaturate(smoothedParam.target * fArr2[i3]) * smoothedParam.increment;
                }
                return;
            case 14:
                if (((ParametricEQ) this.tertiary).isEnabled() && !((ConcurrentHashMap) this.primary).isEmpty()) {
                    // The largest boost among enabled filters starts at 0, so cuts never lower it.
                    // The preamp minus half that boost is passed on: preamp 0 with a 6 dB band
                    // gives -3. Both channels are touched only when the result differs from 1.
                    float f2 = 0.0f;
                    for (BiquadFilter biquadFilter : (Collection<BiquadFilter>) ((ConcurrentHashMap) this.primary).values()) {
                        if (biquadFilter.enabled) {
                            f2 = Math.max(biquadFilter.gainDb, f2);
                            biquadFilter.processBlock(fArr, fArr2);
                        }
                    }
                    float j = androidx.media3.session.k_2.j(((ParametricEQ) this.tertiary).getPreamp() - (f2 * 0.5f));
                    if (j != 1.0f) {
                        androidx.media3.session.k_2.d(j, fArr);
                        androidx.media3.session.k_2.d(j, fArr2);
                    }
                    return;
                }
                return;
            default:
                ((ShaperFilter) this.primary).process(fArr, fArr.length);
                ((ShaperFilter) this.tertiary).process(fArr2, fArr2.length);
                return;
        }
    }

    /**
     * Locks on the map itself rather than on this, so concurrent registrations of the same key do
     * not interleave.
     */
    public final void putResourceClasses(Class cls, Class cls2, Class cls3, List list) {
        synchronized ((ArrayMap) this.tertiary) {
            ((ArrayMap) this.tertiary).put(new MultiClassKey(cls, cls2, cls3), list);
        }
    }

    /**
     * Inserts into the table mapped from the model's class, using the open database or a fresh
     * writable one. SQLite exceptions are logged with their full trace and not rethrown, so
     * callers get no failure signal.
     */
    public final void save(BaseModel baseModel) {
        String tableName = TableNames.forClass(baseModel.getClass());
        try {
            ((SQLiteDatabase) this.primary != null && ((SQLiteDatabase) this.primary).isOpen() ? (SQLiteDatabase) this.primary : ((DatabaseHelper) this.tertiary).getWritableDatabase()).insert(tableName, null, baseModel.toContentValues());
        } catch (SQLiteException e) {
            Log.e("DBUtils", "save(T) error: " + getFullStackTrace(e));
        }
    }

    /**
     * Copies every editable field onto the model band with the same uid; a band not in the list is
     * ignored. The filter map is left alone, so updateFilter is needed for the change to be heard.
     */
    public final void updateBand(Band band) {
        int i = this.variant;
        Band a;
        switch (i) {
            case 12:
                a = findBand(((BMT) this.tertiary).getFilters(), band);
                if (a != null) {
                    a.setFreq(band.getFreq());
                    a.setType(band.getType());
                    a.setBandWidthType(band.getBandWidthType());
                    a.setQ(band.getQ());
                    a.setGain(band.getGain());
                    a.setChecked(band.isChecked());
                    a.setEnabled(band.isEnabled());
                    return;
                }
                return;
            default:
                a = findBand(((ParametricEQ) this.tertiary).getFilters(), band);
                if (a != null) {
                    a.setFreq(band.getFreq());
                    a.setType(band.getType());
                    a.setBandWidthType(band.getBandWidthType());
                    a.setQ(band.getQ());
                    a.setGain(band.getGain());
                    a.setChecked(band.isChecked());
                    a.setEnabled(band.isEnabled());
                    return;
                }
                return;
        }
    }

    /**
     * The tail buffer gets one fewer slot than the impulse, matching what convolve carries between
     * blocks. A null or empty impulse stores empty arrays, which turns convolve into a no-op.
     */
    public final void setImpulseResponse(float[] fArr) {
        if (fArr != null && fArr.length > 0) {
            this.primary = fArr;
            this.tertiary = new float[(fArr.length - 1)];
            return;
        }
        this.primary = new float[0];
        this.tertiary = new float[0];
    }

    /**
     * Registers the bucket name once, keeping first-registration order for getDataClasses, and
     * returns its live list, creating an empty one on first use. Callers may add to the returned
     * list.
     */
    public final List getOrAddEntries(String str) {
        List list;
        synchronized (this) {
            if (!((List) this.primary).contains(str)) {
                ((List) this.primary).add(str);
            }
            list = (List) ((Map) this.tertiary).get(str);
            if (list == null) {
                list = new ArrayList();
                ((Map) this.tertiary).put(str, list);
            }
        }
        return list;
    }

    /**
     * Without a pool each call allocates a fresh array; with one, the pool supplies an array for
     * the requested size.
     */
    public final byte[] obtainByteArray(int i) {
        return ((ArrayPool) this.tertiary) == null ? new byte[i] : (byte[]) ((ArrayPool) this.tertiary).get(i, byte[].class);
    }

    /**
     * Rebuilds the filter map from scratch from the model's band list. If two bands share a uid,
     * the later one's filter remains.
     */
    public final void reloadFilters() {
        int i = this.variant;
        switch (i) {
            case 12:
                List filters = ((BMT) this.tertiary).getFilters();
                ((ConcurrentHashMap) this.primary).clear();
                Iterator it = filters.iterator();
                while (it.hasNext()) {
                    addFilter((Band) it.next());
                }
                return;
            default:
                List filters2 = ((ParametricEQ) this.tertiary).getFilters();
                ((ConcurrentHashMap) this.primary).clear();
                Iterator it2 = filters2.iterator();
                while (it2.hasNext()) {
                    addFilter((Band) it2.next());
                }
                return;
        }
    }

    /**
     * Stores the arguments in order: obj in `primary`, obj2 in `tertiary`.
     */
    public EqController(int i, Object obj, Object obj2) {
        this.variant = i;
        this.primary = obj;
        this.tertiary = obj2;
    }

    /**
     * Argument order is reversed compared with the other two-object constructor: the first object
     * goes to `tertiary`.
     */
    public EqController(Object obj, Object obj2, int i) {
        this.variant = i;
        this.tertiary = obj;
        this.primary = obj2;
    }

    /**
     * `primary` stays null until resize first creates a scaled bitmap.
     */
    public EqController(Drawable drawable) {
        this.variant = 22;
        this.tertiary = drawable;
    }

    /**
     * Gain starts at unity, with a peak of 0 and output aimed at a level of 0.6 within a gain
     * range of 0.1 to 2.0.
     */
    public EqController(AGC agc) {
        this.variant = 11;
        GainState gainState = new GainState();
        gainState.minGain = 0.1f;
        gainState.maxGain = 2.0f;
        gainState.targetLevel = 0.6f;
        gainState.peak = 0.0f;
        gainState.targetGain = 1.0f;
        gainState.currentGain = 1.0f;
        this.tertiary = gainState;
        this.primary = agc;
    }

    /**
     * Builds the filter map immediately so processing can start with the model's current bands.
     */
    public EqController(BMT bmt) {
        this.variant = 12;
        this.primary = new ConcurrentHashMap();
        this.tertiary = bmt;
        reloadFilters();
    }

    /**
     * Same setup as the BMT constructor, but for the parametric equalizer, so process uses case
     * 14.
     */
    public EqController(ParametricEQ parametricEQ) {
        this.variant = 14;
        this.primary = new ConcurrentHashMap();
        this.tertiary = parametricEQ;
        reloadFilters();
    }

    public EqController(LinkSource linkSource, LinkTarget linkTarget) {
        this.variant = 20;
        this.tertiary = linkSource;
        this.primary = linkTarget;
    }

    /**
     * Opens a writable database at construction and sets its locale; later queries and saves reuse
     * it while it is open.
     */
    public EqController(DatabaseHelper databaseHelper) {
        this.variant = 18;
        this.tertiary = databaseHelper;
        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
        this.primary = writableDatabase;
        writableDatabase.setLocale(Locale.CHINESE);
    }

    /**
     * Inflates the pull-down web layout, keeping the refresh layout as the root view and its
     * WebView alongside it.
     */
    public EqController(FragmentActivity activity) {
        this.variant = 17;
        View view = (SmartRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_pulldown_web, null);
        this.primary = view;
        this.tertiary = (WebView) view.findViewById(R.id.webView);
    }
}
