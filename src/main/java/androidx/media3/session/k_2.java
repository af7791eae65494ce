package androidx.media3.session;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.dranenex.app.model.Album;
import com.dranenex.app.model.Sheet;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.ClickUtils;
import com.dranenex.app.utils.IdGeneratorUtil;

import java.util.ArrayList;
import java.util.Arrays;

import app.audio.dsp.DbMath;
import app.audio.dsp.Samples;
import app.database.DatabaseHelper;
import query.QueryBuilder;

/**
 * Sheet store (the sheets are a JSON array under "sheetKey"; their songs are Song rows with
 * sheetId = sheet id), the album list, the sample-block helpers (the same as app.audio.dsp.Samples
 * and DbMath) and the back-press flag.
 */
public final class k_2 {

    /**
     * Set by the first Back press on the main screen; the second press within two seconds leaves.
     */
    public static boolean h;

    private k_2() {
    }

    /**
     * All sheets, in the order they were created.
     */
    public static ArrayList<Sheet> t() {
        Sheet[] sheets = GsonUtils.fromJson(SPStaticUtils.getString("sheetKey", ""), Sheet[].class);
        return sheets == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(sheets));
    }

    /**
     * Creates a sheet with this name and a new id.
     */
    public static Sheet b(String name) {
        Sheet sheet = new Sheet();
        sheet.id = IdGeneratorUtil.getInstance().nextId();
        sheet.name = name;
        ArrayList<Sheet> sheets = t();
        sheets.add(sheet);
        SPStaticUtils.put("sheetKey", GsonUtils.toJson(sheets));
        return sheet;
    }

    /**
     * Albums by name; a non-empty query keeps those whose name or pinyin contains it. Each album's
     * song is its first song, for the cover.
     */
    public static ArrayList<Album> A(String query) {
        QueryBuilder builder = DatabaseHelper.obtainSession(Utils.getApp()).query(Album.class);
        if (!TextUtils.isEmpty(query)) {
            String like = "%" + query.trim() + "%";
            builder.where("name LIKE ? OR pinyin LIKE ?", like, like);
        }
        builder.orderBy("pinyin COLLATE NOCASE ASC");
        ArrayList<Album> albums = builder.find();
        for (Album album : albums) {
            QueryBuilder songs = DatabaseHelper.obtainSession(Utils.getApp()).query(Song.class);
            songs.where("sheetId = ?", album.id);
            album.song = (Song) songs.findFirst();
        }
        return albums;
    }

    /**
     * Whether a click on the view is taken (the app-wide click guard).
     */
    public static boolean x(View view) {
        return ClickUtils.isClickable();
    }

    public static float[] r(float[] interleaved) {
        return Samples.left(interleaved);
    }

    public static float[] s(float[] interleaved) {
        return Samples.right(interleaved);
    }

    public static float[] D(float[] left, float[] right) {
        return Samples.interleave(left, right);
    }

    public static void d(float gain, float[] samples) {
        Samples.scale(gain, samples);
    }

    public static float[] M(float[] interleaved) {
        return Samples.mono(interleaved);
    }

    public static float[] f(byte[] pcm16) {
        return Samples.fromPcm16(pcm16);
    }

    public static byte[] n(float[] samples) {
        return Samples.toPcm16(samples);
    }

    public static float j(float db) {
        return DbMath.dbToLinear(db);
    }

    /**
     * Root mean square of one channel; 0 for an empty block.
     */
    public static double g(float[] samples) {
        if (samples.length == 0) {
            return 0.0;
        }
        double sum = 0.0;
        for (float v : samples) {
            sum += (double) v * v;
        }
        return Math.sqrt(sum / samples.length);
    }
}
