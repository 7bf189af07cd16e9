/*
 * Builds the clean-up screen: four action buttons, three result panes and a running-process
 * counter. Each button gets a listener that holds this activity and reads or updates its
 * package-private views directly, so those fields form the state shared with CacheClearListener,
 * ProcessCleanListener, JunkFinderListener and AutoStartListener. onCreate also requests one
 * interstitial ad, and the listeners show it later once it has loaded.
 */
package app.alterel.cleaner.supercleaner.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CleanUpActivity extends Activity {

    private TextView cleanCacheButton;
    private TextView endAppsButton;
    private TextView junkFilesButton;
    private TextView autoStartButton;

    /**
     * Package-private rather than private because the click listeners in this package write the
     * results into it.
     */
    TextView cacheResultText;
    private TextView historyResultText;
    TextView endAppsResultText;
    TextView runningProcessesText;

    /**
     * Set to this activity in onCreate; the listeners pass it to ViewAnimations.
     */
    Context context;
    LinearLayout cacheResultLayout;
    LinearLayout historyResultLayout;
    LinearLayout endAppsResultLayout;
    /**
     * Created and loaded once per onCreate; CacheClearListener and JunkFinderListener show it only
     * when isLoaded is true.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onResume() {
        // Set status bar color
        ViewAnimations.setStatusBarColor(this, getResources().getColor(R.color.amber_purple_dark));
        // The status bar color is applied on each resume, not only on create, so it is set again
        // whenever the screen returns to the front.
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or the framework throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clean_up);

        context = this;
        cleanCacheButton = (TextView) findViewById(R.id.btnCleanCache);
        endAppsButton = (TextView) findViewById(R.id.btnEndApps);
        junkFilesButton = (TextView) findViewById(R.id.btnFindJunkFiles);
        autoStartButton = (TextView) findViewById(R.id.btnAutoStartManager);
        cacheResultText = (TextView) findViewById(R.id.tvResultCache);
        historyResultText = (TextView) findViewById(R.id.tvResultHistory);
        endAppsResultText = (TextView) findViewById(R.id.tvResultEndApps);
        cacheResultLayout = (LinearLayout) findViewById(R.id.liLaResultCache);
        historyResultLayout = (LinearLayout) findViewById(R.id.liLaResultHistory);
        endAppsResultLayout = (LinearLayout) findViewById(R.id.liLaResultEndApps);

        // Each listener receives this activity, and the result views it uses must already be bound
        // above.
        cleanCacheButton.setOnClickListener(new CacheClearListener(CleanUpActivity.this));
        endAppsButton.setOnClickListener(new ProcessCleanListener(CleanUpActivity.this));
        junkFilesButton.setOnClickListener(new JunkFinderListener(CleanUpActivity.this));
        autoStartButton.setOnClickListener(new AutoStartListener(CleanUpActivity.this));
        runningProcessesText = (TextView) findViewById(R.id.tvRunningBackgroundProcesses);
        // The count is taken once here; afterwards only ProcessCleanListener refreshes it, after
        // it kills processes.
        runningProcessesText.setText(getString(R.string.running_background_processes) + ": " + AppUtils.countRunningProcesses(getBaseContext()));

        // Registers a click animation on the title bar, with this activity passed as the third
        // argument.
        ViewAnimations.setClickAnimation(CleanUpActivity.this,
                findViewById(R.id.reLaTitle), CleanUpActivity.this);

        // Create the interstitial ad
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource, so it can change without a code change.
        interstitialAd.setAdUnitId(getResources().getString(R.string.big_ads_id));
        // Request the ad
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // loadAd finishes asynchronously, so this check right after the request shows an ad only
        // if one is already loaded; otherwise the listeners check again on later clicks.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
