/*
 * Shows the installed apps in an expandable list, with bulk stop, disable, check-all, sort and
 * filter controls. It runs in one of three modes set from the launch intent: normal, whitelist, or
 * a privacy advisor that excludes system apps and counts apps with matched permissions that are
 * not yet marked safe. The first load is started from onCreate through LoadAppsTask. Each resume
 * after a pause calls loadApps, which rebuilds the list from the AppInfo objects already cached,
 * and the list position is saved in onPause and restored after each reload. The listener classes
 * hold this activity and use its package-private fields and loadApps.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.AppInfoBuilder;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppManagerActivity extends Activity {

    /**
     * Static, so the value is shared across instances and outlives this one; onCreate resets it
     * before reading the intent.
     */
    public static boolean whitelistMode = false;

    // Activity variables which allow loading the list
    public int savedListPosition = 0;
    /**
     * Pixel offset of the saved group from the top of the list, used with savedListPosition in
     * setSelectionFromTop.
     */
    public int savedListOffset = 0;
    int extraCount = 0;
    int sortMode = 0;
    int filterMode = 0;
    /**
     * Cleared in onPause, so onResume reloads only after the activity has been paused once; the
     * first load comes from LoadAppsTask.
     */
    private boolean firstLoadPending = true;
    public int savedGroupCount = 0;
    private int pendingCount = 0;
    /**
     * Number of apps with at least one matched permission that are neither pending nor safe, shown
     * by updatePermissionCount.
     */
    int permissionCount = 0;

    // Views
    protected ExpandableListView appListView;
    protected AppListAdapter adapter;
    CheckBox checkAllBox;
    ImageButton deleteAllButton;
    Spinner sorterSpinner;
    Spinner filterSpinner;
    /**
     * Kept in step with appsByPackage: both are filled together in addAppItem and replaced
     * together in the reload path of loadApps.
     */
    List<AppInfo> appItems;
    Context activityContext;
    HashMap<String, AppInfo> appsByPackage;
    LinearLayout selectedAppsLayout;
    ImageView loadedAppsIcon;
    ImageView loadedAppsIconBig;
    TextView loadedAppsText;
    private TextView disableAllText;

    // Loaded lists
    ArrayList<String> whitelist;
    /**
     * Packages the user marked as not suspicious; MarkNotSuspiciousListener appends to it through
     * AppActions.applyToSelected, and loadApps marks the matching items safe.
     */
    ArrayList<String> pendingPackages;
    /**
     * Per-package usage records, fetched lazily by addAppItem on its first list entry and then
     * reused for the rest of the load.
     */
    private HashMap<String, ArrayList<Long>> foregroundTimes;

    private StatsStore storage;
    boolean privacyMode = false;
    boolean disableAllEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the framework throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
        setContentView(R.layout.app_manager);

        activityContext = this;
        storage = new StatsStore(this);
        // The cached root check gates both the disable-all control and the per-app disabled lookup
        // in addAppItem.
        disableAllEnabled = DisplayUtils.isRootedCached(activityContext);

        // Find views
        selectedAppsLayout = (LinearLayout) findViewById(R.id.liLaButtonsForSelectedApps);
        loadedAppsIcon = (ImageView) findViewById(R.id.ivLoadedApps);
        loadedAppsIconBig = (ImageView) findViewById(R.id.ivLoadedAppsBig);
        loadedAppsText = (TextView) findViewById(R.id.tvLoadedApps);
        sorterSpinner = (Spinner) findViewById(R.id.spinnerSorter);
        filterSpinner = (Spinner) findViewById(R.id.spinnerFilter);
        // disableAllText is bound only on rooted devices and otherwise stays null, which is why
        // its listener is set under the same condition below.
        if(disableAllEnabled) {
            disableAllText = (TextView) findViewById(R.id.tvDisableAll);
            disableAllText.setVisibility(TextView.VISIBLE);
        }

        // Prepare buttons
        ImageButton stopButton = (ImageButton) selectedAppsLayout.findViewById(R.id.btnStopAll);
        stopButton.setEnabled(true);
        stopButton.setOnClickListener(new StopAllListener(AppManagerActivity.this));
        if(disableAllEnabled) {
            disableAllText.setOnClickListener(new DisableAllListener(AppManagerActivity.this));
        }

        // Prepare CheckBoxes
        checkAllBox = (CheckBox) findViewById(R.id.chkboxCheckAll);
        checkAllBox.setOnCheckedChangeListener(new CheckAllListener(AppManagerActivity.this));

        // Set up AppList adapter
        appListView = (ExpandableListView) findViewById(R.id.listInstalledApps);

        whitelistMode = false;

        // The privacy extra takes precedence: with both extras present, only privacy mode is
        // turned on.
        if(getIntent().hasExtra("privacy")) {
            // Show the privacy advisor
            privacyMode = true;
        } else {
            if(getIntent().hasExtra("whitelist")){
                // Activity is set to whitelist mode
                whitelistMode = true;
            }
        }

        new LoadAppsTask(AppManagerActivity.this, (byte) 0).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set status bar color
        ViewAnimations.setStatusBarColor(this, getResources().getColor(R.color.light_blue_dark));

        // The first resume is skipped because LoadAppsTask is already loading; later resumes
        // rebuild the list from cached items.
        if(!firstLoadPending) {
            // Reload Apps if not first launch
            loadApps();

        }
    }

    @Override
    protected void onPause() {
        // adapter is still null if the activity pauses before the first load finishes, and then
        // the saved values stay unchanged.
        if(adapter != null) {
            // Save list position and size before pausing
            savedListPosition = adapter.getExpandedGroup();
            savedListOffset = adapter.getExpandedGroupTop();
            savedGroupCount = adapter.getGroupCount();
        }
        super.onPause();
        firstLoadPending = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final Context getAppContext() {
        return activityContext;
    }

    /**
     * The first call builds everything from the package manager; later calls reuse the cached
     * AppInfo objects and only drop apps that are no longer installed. In both paths a new adapter
     * is then created and the saved list position is restored.
     */
    public final void loadApps() {
        // Gather data necessary for creating the list
        System.currentTimeMillis();
        List<PackageInfo> packages;
        PackageInfo packageI;
        // The first path fills appItems and appsByPackage through addAppItem and counts
        // permissions as it goes.
        if(appItems == null) {
            appItems = new ArrayList<>();
            appsByPackage = new HashMap<>();
            PackageManager pm = getPackageManager();
            packages = AppUtils.getInstalledPackages(AppManagerActivity.this);
            whitelist = WhitelistStore.loadWhitelist(this);
            if(whitelist == null)
                whitelist = new ArrayList<>();
            // Reset before the loop because addAppItem increments it for each flagged app in
            // privacy mode.
            permissionCount = 0;
            for(PackageInfo packageI2 : packages) {
                addAppItem(packageI2, pm);
            }
            // The stats refresh is skipped in privacy mode, unlike the reload path below, which
            // always refreshes.
            if(!privacyMode) {
                storage.refresh();
                storage.save(false);
            }
        } else {
            // Only use data which was already gathered
            packages = AppUtils.getInstalledPackages(AppManagerActivity.this);
            // Only cached items whose package is still installed are kept, in the current install
            // order, and packages missing from the cache are not added. Cache {a, b, c} with
            // installed a, c, d gives [a, c].
            List<AppInfo> tmpItems = new ArrayList<>();
            HashMap<String, AppInfo> tmpHashMap = new HashMap<>();
            File tmpFile;
            long tmpSize;
            for (int i = 0; i < packages.size(); i++) {
                packageI = packages.get(i);
                if(appsByPackage.containsKey(packageI.packageName)) {
                    tmpItems.add(appsByPackage.get(packageI.packageName));
                    tmpHashMap.put(packageI.packageName, appsByPackage.get(packageI.packageName));
                }
                tmpFile = new File(packageI.applicationInfo.publicSourceDir);
                tmpSize = tmpFile.length();
            }
            if (privacyMode) {
                permissionCount = 0;
                // Recounted from scratch: each pending item is marked safe first, so it no longer
                // counts. Three flagged items with one pending gives 2.
                for (AppInfo appItem : tmpItems) {
                    // Mark apps from the pending list as safe
                    if (pendingPackages.contains(appItem.getPackageName())) {
                        appItem.markSafe();
                    }
                    if(appItem.getMatchedPermissionIndexes() != null
                            && appItem.getMatchedPermissionIndexes().size() > 0 && !appItem.isSafe()) {
                        permissionCount++;
                    }
                }
                updatePermissionCount();
            }
            // Both collections are swapped together so that lookups by package match the list
            // shown.
            this.appsByPackage = tmpHashMap;
            appItems = tmpItems;
            StatsStore tmpStats = new StatsStore(this);
            tmpStats.refresh();
            tmpStats.save(false);
        }

        // Privacy mode always uses sort 4 and filter 1, the same indexes that setUpSpinners
        // selects in that mode.
        if(privacyMode) {
            adapter = new AppListAdapter(this, appItems, 4, 1, whitelist, selectedAppsLayout);
        } else {
            adapter = new AppListAdapter(this, appItems, sortMode, filterMode, whitelist, selectedAppsLayout);
        }

        appListView.setAdapter(adapter);
        // Restores the group index and offset saved in onPause, so the list returns near the spot
        // where the user left it.
        appListView.scrollTo(0, savedListPosition);
        appListView.setSelectionFromTop(savedListPosition, savedListOffset);

    }

    /**
     * Builds one AppInfo from a PackageInfo and adds it to appItems and appsByPackage, unless
     * privacy mode is on and the app is a system app. It returns the scaled icon in every case,
     * including when no item is added.
     */
    final Drawable addAppItem(PackageInfo packageI2, PackageManager pm) {
        // Prepare data necessary for creating an AppItem object
        Drawable appIcon = AppInfoBuilder.getScaledAppIcon(packageI2, getBaseContext(), getPackageManager());
        String appName = (String) pm.getApplicationLabel(packageI2.applicationInfo);
        String packageName = packageI2.applicationInfo.packageName;
        long lastUpdate = packageI2.lastUpdateTime;
        long installDate = packageI2.firstInstallTime;

        String version = packageI2.versionName;
        boolean isPending = false;
        if(pendingPackages != null)
            isPending = pendingPackages.contains(packageName);
        boolean isWhitelisted = whitelist.contains(packageName);
        // Set for apps installed on external storage.
        boolean isOnSdCard = (packageI2.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;

        boolean systemApp = false;
        // check if app is system app or not
        if ((packageI2.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1 || (packageI2.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            systemApp = true;
        }
        boolean isDisabled = false;
        // The disabled lookup runs only when disable-all is available, so on other devices every
        // item is created with isDisabled false.
        if(disableAllEnabled) {
            isDisabled = AppUtils.isPackageDisabled(activityContext, packageName);
        }

        // In privacy mode, system apps are left out of the list altogether.
        if(!privacyMode || !systemApp) {
            File tmpFile = new File(packageI2.applicationInfo.publicSourceDir);
            // The size is the length of the public APK file.
            long tmpSize = tmpFile.length();

            // Create new AppItem object and save it in list and appInfos
            AppInfo appItem = new AppInfo(adapter, appItems.size(), appIcon, appName, packageName, installDate, lastUpdate, version, tmpSize, isWhitelisted, isOnSdCard, systemApp, isPending, isDisabled);
            appItems.add(appItem);
            // The usage records are read once, on the first app loaded.
            if (foregroundTimes == null)
                foregroundTimes = AppUtils.getForegroundTimes(this);
            if (foregroundTimes.containsKey(packageName))
                appItem.setExecutionTimes(foregroundTimes.get(packageName));

            if (privacyMode) {
                if (packageI2 != null) {
                    appItem.applyRiskColor(null, this);
                }
                if (appItem.getMatchedPermissionIndexes() != null
                        && appItem.getMatchedPermissionIndexes().size() > 0 && !isPending) {
                    // Items from the pending list are not counted, matching the recount in the
                    // reload path.
                    permissionCount++;
                }
            }

            appsByPackage.put(packageName, appItem);
        }

        return appIcon;
    }

    /**
     * Shows the count with a green circle at zero and the other circle style above zero. The
     * singular text is used only for exactly 1, so a count of 0 uses the plural text.
     */
    final void updatePermissionCount() {
        TextView tvPermissionCount = (TextView) findViewById(R.id.tvPermissionCount);
        TextView tvPermissionCountSign = (TextView) findViewById(R.id.tvPermissionCountValue);

        tvPermissionCountSign.setText(Integer.toString(permissionCount));
        if(permissionCount > 0) {
            tvPermissionCountSign.setBackgroundResource(R.drawable.style_circle);
        } else {
            tvPermissionCountSign.setBackgroundResource(R.drawable.style_circle_green);
        }
        if(permissionCount == 1) {
            tvPermissionCount.setText(R.string.permission_count_singular);
        } else {
            tvPermissionCount.setText(R.string.permission_count);
        }

        tvPermissionCount.setVisibility(View.VISIBLE);
        tvPermissionCountSign.setVisibility(View.VISIBLE);
    }

    // Fill the sort and filter spinners and react to their selection
    final void setUpSpinners(List<AppInfo> appList) {
        ArrayAdapter<CharSequence> sortAdapter = ArrayAdapter.createFromResource(this, R.array.spinner_sort_by,
                android.R.layout.simple_spinner_dropdown_item);
        sortAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_white);
        sorterSpinner.setAdapter(sortAdapter);
        ArrayAdapter<CharSequence> filterAdapter = ArrayAdapter.createFromResource(this, R.array.spinner_show,
                android.R.layout.simple_spinner_dropdown_item);
        filterAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_white);
        filterSpinner.setAdapter(filterAdapter);
        sorterSpinner.setOnItemSelectedListener(new SorterSpinnerListener(this, appList));
        filterSpinner.setOnItemSelectedListener(new FilterSpinnerListener(this, appList));
        if(privacyMode) {
            sorterSpinner.setSelection(4);
        }
        filterSpinner.setSelection(1);
    }

    /**
     * Switches the screen into privacy-advisor view, showing the title, the not-suspicious button
     * and the permission count before the list is reloaded.
     */
    final void showPrivacyAdvisor() {
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.privacy_advisor));
        ImageView notSuspiciousButton = (ImageView) findViewById(R.id.btnNotSuspiciousApp);
        notSuspiciousButton.setVisibility(View.VISIBLE);
        updatePermissionCount();
        notSuspiciousButton.setOnClickListener(new MarkNotSuspiciousListener(this));
        loadApps();
    }
}
