/*
 * Shared static slots for a Google Analytics instance and its tracker, null until assigned.
 */
package app.alterel.cleaner.supercleaner.utils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public final class AnalyticsHolder {
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
}
