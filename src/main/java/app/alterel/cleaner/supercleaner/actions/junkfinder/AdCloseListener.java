package app.alterel.cleaner.supercleaner.actions.junkfinder;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that loads a new ad when notified.
 *
 */
final class AdCloseListener extends AdListener {
	final JunkFinderActivity activity;
    AdCloseListener(JunkFinderActivity activity) {
		super();
		this.activity = activity;
	}
	/**
	 * Every time this callback fires, a new ad is requested.
	 */
	@Override
    public void onAdClosed() {
        activity.loadAd();
    }
}
