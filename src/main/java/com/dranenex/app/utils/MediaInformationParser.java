/*
 * Parses ffprobe JSON output into a MediaInformation that holds the whole JSON object plus one
 * StreamInformation per object in its streams array. from wraps fromWithError, logs and returns
 * null on malformed JSON, so callers must null-check its result.
 */
package com.dranenex.app.utils;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaInformationParser {

    public static MediaInformation from(String ffprobeJsonOutput) {
        try {
            return fromWithError(ffprobeJsonOutput);
        } catch (JSONException e) {
            Log.e("dranenex", "MediaInformation parsing failed.", e);
            e.printStackTrace();
            return null;
        }
    }

    public static MediaInformation fromWithError(final String ffprobeJsonOutput) throws JSONException {
        JSONObject jsonObject = new JSONObject(ffprobeJsonOutput);
        JSONArray jsonArray = jsonObject.optJSONArray("streams");
        ArrayList<StreamInformation> streamInformationList = new ArrayList<StreamInformation>();
        // A missing streams array gives an empty list, and entries that are not objects are
        // skipped rather than raising an error.
        for (int i = 0; (jsonArray != null) && (i < jsonArray.length()); i++) {
            JSONObject streamObject = jsonArray.optJSONObject(i);
            if (streamObject != null) {
                streamInformationList.add(new StreamInformation(streamObject));
            }
        }
        return new MediaInformation(jsonObject, streamInformationList);
    }

}
