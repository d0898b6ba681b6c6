// Stand-in for the Google Analytics tracker: records and sends nothing.
package com.google.analytics.tracking.android;

import java.util.Map;

/**
 * Unlike the library, set and send do nothing.
 */
public class Tracker {
    /** Sets a field. */
    public void set(String key, String value) {
    }

    /** Sends a hit. */
    public void send(Map<String, String> hit) {
    }
}
