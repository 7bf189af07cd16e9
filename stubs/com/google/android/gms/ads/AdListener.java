// Stand-in for Google Mobile Ads' listener; a() is called when an ad is closed, which never happens here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }
}
