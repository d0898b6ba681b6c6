// Stand-in for the Google Analytics hit builder (MapBuilder): builds an empty hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder {
    /** An app-view hit. */
    public static MapBuilder createAppView() {
        return new MapBuilder();
    }

    public Map<String, String> build() {
        // Empty; the library's map holds the hit type.
        return new HashMap<>();
    }
}
