// Stand-in for Google Analytics: hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        // This makes a new object on every call here. The real method returns one shared instance.
        return new GoogleAnalytics();
    }

    public void g() {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
