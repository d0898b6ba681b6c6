// Stand-in for the Google Analytics EasyTracker: records and sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public final class p extends bf {
    private static final p INSTANCE = new p();

    public static p a(Context context) {
        return INSTANCE;
    }

    /** Activity started. */
    public void a(Activity activity) {
    }

    /** Activity stopped. */
    public void a() {
    }
}
