// Stand-in for the Google Analytics EasyTracker: records and sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public final class EasyTracker extends Tracker {
    private static final EasyTracker INSTANCE = new EasyTracker();

    /**
     * Ignores context; the library reads its settings through it.
     */
    public static EasyTracker getInstance(Context context) {
        return INSTANCE;
    }

    /** Activity started. */
    public void activityStart(Activity activity) {
    }

    /** Activity stopped. */
    public void activityStop(Activity activity) {
    }
}
