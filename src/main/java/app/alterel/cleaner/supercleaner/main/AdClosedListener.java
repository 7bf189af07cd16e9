package app.alterel.cleaner.supercleaner.main;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * After an interstitial is closed, this loads the next one so it is ready for the next back press.
 */
final class AdClosedListener extends AdListener {
    final MainActivity outerActivity;

    AdClosedListener(MainActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public final void a() {
        AdRequest adRequest = (new AdRequest.Builder()).addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        this.outerActivity.interstitialAd.loadAd(adRequest);
    }
}
