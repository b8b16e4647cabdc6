/*
 * Reads the two arrays of the layout JSON and appends one TextView per item, in array order, to
 * the top or bottom container. All clickable views share the one listener, which tells them apart
 * by their Integer tag.
 */
package com.ralnevio.common.customization;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the host app's extra views around a camera screen from JSON: {"top": [...], "bottom": [...]},
 * each item {"text": ..., "tag": n}. An item with a tag is clickable; the listener reads the tag.
 */
public final class CustomizationBuilder {
    public static void buildLayout(ViewGroup top, ViewGroup bottom, JSONObject layout, View.OnClickListener listener) {
        addViews(top, layout.optJSONArray("top"), listener);
        addViews(bottom, layout.optJSONArray("bottom"), listener);
    }

    private static void addViews(ViewGroup parent, JSONArray items, View.OnClickListener listener) {
        // A missing or non-array key gives null and adds nothing; entries that are not objects are
        // skipped without stopping the loop.
        if (items == null) return;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) continue;
            TextView view = new TextView(parent.getContext());
            view.setText(item.optString("text"));
            if (item.has("tag")) {
                // optInt turns a tag that is not a number into 0, so such a view still gets the
                // listener, with tag 0.
                view.setTag(item.optInt("tag"));
                view.setOnClickListener(listener);
            }
            parent.addView(view);
        }
    }
}
