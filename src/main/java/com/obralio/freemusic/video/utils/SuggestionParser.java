/*
 * Parses a suggestion response wrapped in a callback call and returns at most ten suggestion
 * strings; empty or unparsable input gives an empty list.
 */
package com.obralio.freemusic.video.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SuggestionParser {

    public static List<String> parseSuggestions(String sug) {
        List<String> suggestions = new ArrayList<>();

        if (TextUtils.isEmpty(sug)) {
            return suggestions;
        }

        try {
            // Keeps the text between the first "(" and the last ")". For example,
            // cb(["q",[["a",0],["b",0]]]) gives an array whose element 1 holds pairs, and the
            // first item of each pair is taken, giving a and b.
            String out = sug.substring(sug.indexOf("(")+1, sug.lastIndexOf(")"));
            JSONArray json = new JSONArray(out);
            JSONArray suggestionsJson = json.getJSONArray(1);
            final int count = Math.min(10, suggestionsJson.length());
            for (int i = 0; i < count; i++) {
                JSONArray pair = suggestionsJson.getJSONArray(i);
                final String suggestion = pair.get(0).toString();
                suggestions.add(suggestion);
            }

            return suggestions;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suggestions;
    }
}
