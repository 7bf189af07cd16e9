/*
 * Hosts the two-page dashboard and the app's ads, and wires the main screen's buttons to their
 * listeners. onCreate loads a banner and an interstitial, initializes the whitelist and stats
 * stores, schedules the reminder and builds the pager. Analytics is set up only when a network is
 * up. The resume/pause pair flips the shared static resumed flag and posts "start"/"stop" on the
 * event bus, and the static resultState decides what the back key does.
 */
package app.alterel.cleaner.supercleaner.main;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.misc.Placeholder;
import app.alterel.cleaner.supercleaner.events.EventBus;
import app.alterel.cleaner.supercleaner.dialog.PermissionDialog;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.main.dashboard.DashboardFragment;
import app.alterel.cleaner.supercleaner.notification.ReminderService;
import app.alterel.cleaner.supercleaner.utils.AnalyticsHolder;
import app.alterel.cleaner.supercleaner.utils.PermissionHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {
    public static Context appContext;
    /**
     * True between onResume and onPause, so other code can read whether this screen is in the
     * foreground.
     */
    public static boolean resumed = false;
    /**
     * 0 lets back finish the activity, 1 makes back close a shown result instead, and any other
     * value makes back do nothing here apart from the ad.
     */
    public static int resultState = 0;
    private final int PERMISSION_REQUEST_CODE = 123;
    Context context;
    /**
     * Created and first loaded in onCreate, reloaded by AdClosedListener after each close, and
     * shown from onBackPressed when loaded.
     */
    InterstitialAd interstitialAd;
    private ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    private boolean needsPermissionCheck = false;
    private boolean pendingFlag = false;
    private RelativeLayout moreAppsAdLayout;
    private ScrollView adsScrollView;
    private ImageButton recommendButton;
    private Button moreAppsButton;
    private ImageButton closeAdsButton;
    private ImageButton settingsButton;
    private StatsStore statsStore;
    private ImageButton infoButton;
    private PermissionDialog permissionDialog;
    private Placeholder cleanerConfig;

    public MainActivity() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, which the
        // platform rejects afterwards.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_main);
        ((AdView) this.findViewById(R.id.adView)).loadAd((new AdRequest.Builder()).build());
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(this.getResources().getString(R.string.big_ads_id));
        // Attached before the first load so that every later close triggers a reload.
        this.interstitialAd.setAdListener(new AdClosedListener(this));
        this.interstitialAd.loadAd((new AdRequest.Builder()).build());
        // Set here because the stores, the reminder and every listener below read it.
        this.context = this;
        // Static reference to the application context, so no destroyed activity is kept alive.
        appContext = this.getApplicationContext();
        WhitelistStore.initStorage(this.context);
        this.statsStore = new StatsStore(this.context);
        ReminderService.scheduleReminder(this.context);
        infoButton = (ImageButton) this.findViewById(R.id.btnInfo);
        this.infoButton.setOnClickListener(new InfoClickListener(this));
        this.recommendButton = (ImageButton) this.findViewById(R.id.btnRecommendThisApp);
        this.recommendButton.setOnClickListener(new RecommendClickListener(this));
        this.settingsButton = (ImageButton) this.findViewById(R.id.btnSettings);
        this.settingsButton.setOnClickListener(new SettingsClickListener(this));
        this.setupPager();
        this.moreAppsAdLayout = (RelativeLayout) this.findViewById(R.id.reLaMoreAppsAd);
        this.adsScrollView = (ScrollView) this.findViewById(R.id.svAds);
        this.moreAppsButton = (Button) this.findViewById(R.id.btnMoreApps);
        this.closeAdsButton = (ImageButton) this.findViewById(R.id.btnCloseAds);
        // "connectivity" is Context.CONNECTIVITY_SERVICE; getActiveNetworkInfo returns null when
        // no network is active, and the next line treats that as offline.
        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService("connectivity");
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        // When offline at startup, AnalyticsHolder's fields are not assigned here.
        if (isConnected) {
            AnalyticsHolder.analytics = GoogleAnalytics.getInstance(this.context);
            AnalyticsHolder.analytics.g();
            AnalyticsHolder.tracker = AnalyticsHolder.analytics.newTracker("UA-XXXXXXXX-X");
            AnalyticsHolder.tracker.b();
            AnalyticsHolder.tracker.d();
            AnalyticsHolder.tracker.c();
        }

        // API 23 introduced runtime permissions; the check itself is deferred to onResume.
        if (Build.VERSION.SDK_INT >= 23) {
            this.needsPermissionCheck = true;
        }

    }

    /**
     * Builds a fresh adapter with new dashboard fragments, the action page first and the info page
     * second, and attaches it to the pager; it runs from onCreate and again on every configuration
     * change.
     */
    private void setupPager() {
        FragmentManager fm = this.getSupportFragmentManager();
        List<Fragment> fragList = new ArrayList();
        fragList.add(DashboardFragment.newInstance("FragmentAction"));
        fragList.add(DashboardFragment.newInstance("FragmentInfo"));
        this.pagerAdapter = new FragmentListPagerAdapter(fm, fragList);
        this.viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        this.viewPager.setAdapter(this.pagerAdapter);
    }

    protected void onResume() {
        super.onResume();
        if (this.needsPermissionCheck) {
            // Stores the helper's result, so the check repeats on each resume while it returns
            // true and stops once it returns false.
            this.needsPermissionCheck = PermissionHelper.checkPermissions(this, this.permissionDialog);
        }

        // resumed is set before "start" is sent, so handlers of that event already see the screen
        // as resumed.
        resumed = true;
        EventBus.dispatch("start");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 22 is handled here; every other code goes to the superclass.
        switch (requestCode) {
            case 22:
                // Only the first result is read; an empty array (an interrupted request) shows
                // nothing. 0 is PERMISSION_GRANTED, so any other value counts as denied.
                if (grantResults.length > 0 && grantResults[0] != 0) {
                    Toast.makeText(this, permissions[0] + " Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    protected void onPause() {
        // "stop" is sent while resumed is still true, the reverse of onResume's order.
        EventBus.dispatch("stop");
        resumed = false;
        super.onPause();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.setupPager();
    }

    public void onBackPressed() {
        // Back handling runs only when there is no more-apps layout, the layout is GONE (8), or
        // cleanerConfig is null; otherwise back does nothing but the ad step below.
        if (this.moreAppsAdLayout == null || this.moreAppsAdLayout.getVisibility() == 8 || this.cleanerConfig == null) {
            // An open help screen (visibility 0 is VISIBLE) is hidden first; for example, with
            // resultState 0 and help showing, the first press hides help and a second press
            // finishes.
            if (this.findViewById(R.id.reLaHelpScreen) != null && this.findViewById(R.id.reLaHelpScreen).getVisibility() == 0) {
                this.findViewById(R.id.reLaHelpScreen).setVisibility(8);
            } else if (resultState == 0) {
                this.finish();
            } else if (resultState == 1) {
                EventBus.dispatch("back_pressed_close_result");
                resultState = 0;
            }
        }

        // Runs after whichever branch above, including after finish(), so a loaded interstitial
        // appears on any back press.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }

    }
}
