// Stand-in for the Google Analytics tracker: records and sends nothing.
package com.google.analytics.tracking.android;

import java.util.Map;

public class bf {
    /** Sets a field. */
    public void a(String key, String value) {
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
    }
}
