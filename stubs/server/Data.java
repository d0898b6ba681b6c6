// Part of the promotions server stand-in: reads its data files; not part of the app.
package server;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The promotions server stand-in's data files (stubs/server/data/), put into the shapes the app parses.
 * A text given in each language ({"it": .., "fr": .., "en": .., "de": ..}) is answered in the one asked for.
 */
final class Data {
    interface Visitor {
        void visit(JSONObject record) throws JSONException;
    }

    static String read(String name) throws IOException {
        return Files.readString(PromoServer.DIR.resolve("data").resolve(name));
    }

    /** Hands each record of a data file, in lang, to the visitor. */
    static void each(String file, String lang, Visitor visitor) throws IOException, JSONException {
        JSONArray records = new JSONArray(read(file));
        for (int i = 0; i < records.length(); i++) {
            visitor.visit((JSONObject) localize(records.get(i), lang));
        }
    }

    /** A copy of value with each text in lang (Italian where lang is missing). */
    static Object localize(Object value, String lang) throws JSONException {
        if (value instanceof JSONObject o) {
            if (o.has("it")) {
                return o.get(o.has(lang) ? lang : "it");
            }
            JSONObject copy = new JSONObject();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                copy.put(key, localize(o.get(key), lang));
            }
            return copy;
        }
        if (value instanceof JSONArray a) {
            JSONArray copy = new JSONArray();
            for (int i = 0; i < a.length(); i++) {
                copy.put(localize(a.get(i), lang));
            }
            return copy;
        }
        return value;
    }

    /** getUserCategories' payload: the categories and the parallel subCategories lists, with the session's preferences. */
    static JSONObject categories(String lang, Map<Long, Boolean> prefs) throws IOException, JSONException {
        JSONArray categories = new JSONArray();
        JSONArray subCategories = new JSONArray();
        each("categories.json", lang, c -> {
            JSONArray subs = c.getJSONArray("subCategories");
            JSONArray answered = new JSONArray();
            boolean anySelected = false;
            for (int j = 0; j < subs.length(); j++) {
                JSONObject sub = subs.getJSONObject(j);
                boolean pref = prefs.getOrDefault(sub.getLong("id"), sub.getBoolean("pref"));
                anySelected |= pref;
                answered.put(entry(sub, lang, pref));
            }
            categories.put(entry(c, lang, anySelected));
            subCategories.put(answered);
        });
        return new JSONObject().put("categories", categories).put("subCategories", subCategories);
    }

    private static JSONObject entry(JSONObject c, String lang, boolean pref) throws JSONException {
        return new JSONObject().put("id", c.getLong("id")).put("name", c.getString("name")).put("lang", lang)
                .put("pref", pref);
    }

    /**
     * Saves the selection setUserCategories is sent (parallel "subCategories" and "pref" lists), each
     * subcategory named by its id or its name in any language. False when it cannot be read.
     */
    static boolean savePrefs(String selected, Map<Long, Boolean> prefs) throws IOException {
        if (selected == null) {
            return false;
        }
        try {
            Map<String, Long> ids = new HashMap<>();
            JSONArray categories = new JSONArray(read("categories.json"));
            for (int i = 0; i < categories.length(); i++) {
                JSONArray subs = categories.getJSONObject(i).getJSONArray("subCategories");
                for (int j = 0; j < subs.length(); j++) {
                    long id = subs.getJSONObject(j).getLong("id");
                    JSONObject names = subs.getJSONObject(j).getJSONObject("name");
                    ids.put(String.valueOf(id), id);
                    for (Iterator<String> langs = names.keys(); langs.hasNext(); ) {
                        ids.put(names.getString(langs.next()), id);
                    }
                }
            }
            JSONObject json = new JSONObject(selected);
            JSONArray names = json.getJSONArray("subCategories");
            JSONArray values = json.getJSONArray("pref");
            for (int i = 0; i < names.length(); i++) {
                for (int j = 0; j < names.getJSONArray(i).length(); j++) {
                    Long id = ids.get(names.getJSONArray(i).getString(j));
                    if (id != null) {
                        prefs.put(id, values.getJSONArray(i).getBoolean(j));
                    }
                }
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Escapes each non-ASCII character as \\uXXXX: the app reads the answers as ISO-8859-1. */
    static String ascii(String json) {
        StringBuilder sb = new StringBuilder();
        for (char c : json.toCharArray()) {
            sb.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }
}
