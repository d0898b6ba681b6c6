// Stand-in for the Google Analytics hit builder (MapBuilder): builds an empty hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class au {
    /** An app-view hit. */
    public static au b() {
        return new au();
    }

    public Map<String, String> a() {
        return new HashMap<>();
    }
}
