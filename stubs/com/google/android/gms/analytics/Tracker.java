// Stand-in for Google Analytics' tracker: sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
