package hrtfset;

import app.audio.dsp.FftConvolver;
import audio.spatial.HrtfData;
import com.dranenex.app.MyApp;
import com.dranenex.app.components.RocoKnobLinear;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder behind two small jobs: the knob whose value a number-entry dialog sets (valueView), and
 * the HRTF set of the spatial processor (variant 2), read by load from the JSON asset
 * sample/hrtf.json: an array of {"azimuth", "elevation", "left": [...], "right": [...]}.
 */
public final class ValueDialog {
    private static final String HRTF_ASSET = "sample/hrtf.json";
    public final int variant;
    public RocoKnobLinear valueView;
    /**
     * Responses keyed by their index in the set.
     */
    public final Map<Integer, HrtfData> responses = new LinkedHashMap<>();
    public int selected;

    public ValueDialog(int variant) {
        this.variant = variant;
    }

    /**
     * A missing or unreadable set is reported as a JSONException, like a malformed one.
     */
    public final void load() throws JSONException {
        String text;
        try (InputStream in = MyApp.instance.getAssets().open(HRTF_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
            text = out.toString("UTF-8");
        } catch (IOException e) {
            throw new JSONException("HRTF set missing: " + HRTF_ASSET);
        }
        JSONArray array = new JSONArray(text);
        responses.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            HrtfData data = new HrtfData();
            data.azimuth = (float) item.getDouble("azimuth");
            data.elevation = (float) item.getDouble("elevation");
            data.left = floats(item.getJSONArray("left"));
            data.right = floats(item.getJSONArray("right"));
            responses.put(i, data);
        }
        if (responses.isEmpty()) {
            throw new JSONException("HRTF set empty");
        }
        selected = Math.max(findIndex(0.0F, 0.0F), 0);
    }

    private static float[] floats(JSONArray array) throws JSONException {
        float[] out = new float[array.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = (float) array.getDouble(i);
        }
        return out;
    }

    public final HrtfData selectedResponse() {
        return responses.get(selected);
    }

    /**
     * Index of the response nearest to the direction (great-circle angle), or -1 for an empty set.
     */
    public final int findIndex(float azimuth, float elevation) {
        int best = -1;
        double bestAngle = Double.MAX_VALUE;
        double az = Math.toRadians(azimuth), el = Math.toRadians(elevation);
        for (Map.Entry<Integer, HrtfData> entry : responses.entrySet()) {
            double az2 = Math.toRadians(entry.getValue().azimuth), el2 = Math.toRadians(entry.getValue().elevation);
            double cos = Math.sin(el) * Math.sin(el2) + Math.cos(el) * Math.cos(el2) * Math.cos(az - az2);
            double angle = Math.acos(Math.max(-1.0, Math.min(1.0, cos)));
            if (angle < bestAngle) {
                bestAngle = angle;
                best = entry.getKey();
            }
        }
        return best;
    }

    /**
     * A convolver loaded with the response at index.
     */
    public final FftConvolver convolverFor(int index) {
        HrtfData data = responses.get(index);
        FftConvolver convolver = new FftConvolver();
        convolver.setResponse(data.left, data.right);
        return convolver;
    }
}
