/*
 * Lists junk files found by a ScanTask in an expandable list and deletes the files the user
 * checks. onCreate wires the views and listeners, builds one checkbox per writable volume, starts
 * the scan at once and loads an interstitial ad. The static helpers called from listeners read and
 * change this activity's fields. Expanded groups and scroll position are kept in static fields,
 * saved on pause and on every refresh, and reapplied afterwards. Bytes deleted during the visit
 * are added to StatsStore in whole megabytes when the activity is destroyed.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;
import app.alterel.cleaner.supercleaner.utils.StorageInfo;
import app.alterel.cleaner.supercleaner.utils.StorageVolumes;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JunkFinderActivity extends Activity {

    public static ScanTask scanTask;
    /**
     * Static, so loaded icons are kept across activity instances; it is handed to the list
     * adapter.
     */
    public static HashMap<String, Drawable> iconCache = new HashMap<>();
    protected static int scrollPosition = 0;
    /**
     * Indices of expanded groups written one after another as decimal digits, so groups 0 and 2
     * expanded give "02". The initial "0" opens the first group.
     */
    protected static String expandedGroups = "0";
    final Context context = this;
    ArrayList<JunkItem> junkItems;
    JunkListAdapter listAdapter;
    ProgressBar progressBar;
    private CheckBox whitelistBox;
    private CheckBox musicBox, picturesBox, videoBox;
    Spinner sizeSpinner;
    ArrayList<StorageInfo> storages;
    StorageInfo selectedStorage;
    ArrayList<CheckBox> checkBoxes;
    Handler handler = new Handler();
    LinearLayout checkboxContainer;
    List<PackageInfo> installedPackages;
    ExpandableListView junkList;
    TextView deletedSizeText;
    ImageButton deleteButton, addWhitelistButton;
    Button findButton;
    boolean resultsShown = false;
    InterstitialAd interstitialAd;
    /**
     * True when fewer than two writable volumes exist; checkBoxes is then never created, and
     * getSelectedStoragePaths uses the first volume instead.
     */
    boolean singleStorage = false;
    /**
     * Running totals for this activity instance, shown after each delete and saved in onDestroy.
     */
    long deletedBytes = 0;
    int deletedCount = 0;
    TextView showCheckboxesText;
    private ImageButton helpButton;
    private LinearLayout storageContainer;

    static void deleteCheckedFiles(JunkFinderActivity activity, View view) {
        ViewAnimations.fadeAlphaOnly(activity.getBaseContext(), view, true);
        boolean failed = false;
        for (Object item : activity.listAdapter.getCheckedFiles()) {
            if (((JunkItem) item).getPath() != null) {
                File file = new File(((JunkItem) item).getPath());
                // The length is read before deleting because a deleted file reports a length of 0.
                long length = file.length();
                // A file that cannot be deleted skips markDeleted and the counters, so it stays
                // listed. A single toast follows the loop however many files failed.
                if (!file.delete()) {
                    failed = true;
                    continue;
                }
                activity.deletedBytes += length;
                activity.deletedCount++;
            }
            ((JunkItem) item).markDeleted();
        }
        if (failed) {
            Toast.makeText(activity, activity.getString(R.string.cant_delete), Toast.LENGTH_LONG).show();
        }
        activity.deletedSizeText.setText(activity.getResources().getString(R.string.deleted_files) + ": " + activity.deletedCount + " ("
                + SizeFormatter.formatBytes(activity.deletedBytes) + ")");
        activity.deletedSizeText.setVisibility(View.VISIBLE);
        activity.refreshList();
        activity.junkList.invalidateViews();
        activity.findViewById(R.id.tvCheckedMB).setVisibility(View.INVISIBLE);
    }

    // paths of the storages to scan
    static ArrayList getSelectedStoragePaths(JunkFinderActivity activity) {
        ArrayList list = new ArrayList<>();
        // Each checkbox's tag holds its volume path. With a single volume, only the first storage
        // is used, and the list is empty when there is none.
        if (!activity.singleStorage) {
            for (CheckBox box : activity.checkBoxes) {
                if (box.isChecked()) {
                    list.add(box.getTag().toString());
                }
            }
        } else if (activity.storages.size() > 0) {
            list.add(activity.storages.get(0).path);
        }
        return list;
    }

    static void showResults(JunkFinderActivity activity) {
        activity.junkList.setVisibility(View.VISIBLE);
        activity.deleteButton.setVisibility(View.VISIBLE);
        activity.addWhitelistButton.setVisibility(View.VISIBLE);
        activity.showCheckboxesText.setVisibility(View.VISIBLE);
        activity.sizeSpinner.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.findViewById(R.id.tvProgressUpdate).setVisibility(View.GONE);
        activity.junkList.scrollTo(0, activity.listAdapter.scrollOffset);
        activity.resultsShown = true;
        // show the alert only once
        if (!activity.getSharedPreferences("AshPreferences", 0).getBoolean("junkFinderAlertShown", false)) {
            JunkFilter.showFirstRunAlert(activity);
            SharedPreferences.Editor editor = activity.getSharedPreferences("AshPreferences", 0).edit();
            editor.putBoolean("junkFinderAlertShown", true);
            editor.commit();
        }
    }

    static ArrayList getCheckedMediaPaths(JunkFinderActivity activity) {
        ArrayList list = new ArrayList<>();
        for (Object item : activity.listAdapter.getCheckedFiles()) {
            if (((JunkItem) item).getPath() != null) {
                File file = new File(((JunkItem) item).getPath());
                // Only files JunkFilter recognises as image, music or video are collected; other
                // checked files are skipped.
                if (!JunkFilter.isImageFile(file.getPath()) && !JunkFilter.isMusicFile(file.getPath())
                        && !JunkFilter.isVideoFile(file.getPath())) {
                    continue;
                }
                list.add(file.getPath());
            }
        }
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.junk_finder);

        junkList = (ExpandableListView) findViewById(R.id.listJunkFiles);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        findButton = (Button) findViewById(R.id.btnFindJunkFiles);
        sizeSpinner = (Spinner) findViewById(R.id.spinBigNumber);
        deleteButton = (ImageButton) findViewById(R.id.btnDeleteCheckedFiles);
        musicBox = (CheckBox) findViewById(R.id.cbShowMusic);
        picturesBox = (CheckBox) findViewById(R.id.cbShowPictures);
        videoBox = (CheckBox) findViewById(R.id.cbShowVideo);
        whitelistBox = (CheckBox) findViewById(R.id.cbShowWhitelist);
        deletedSizeText = (TextView) findViewById(R.id.tvDeletedMB);
        helpButton = (ImageButton) findViewById(R.id.btnJunkFinderHelp);
        showCheckboxesText = (TextView) findViewById(R.id.btnShowCheckboxes);
        checkboxContainer = (LinearLayout) findViewById(R.id.liLaBoxes);
        addWhitelistButton = (ImageButton) findViewById(R.id.btnAddtoJunkWhitelist);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.spinner_big_numbers, android.R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_white);
        sizeSpinner.setAdapter(adapter);

        // The adapter is given the checked-size label so it can update it as files are ticked.
        listAdapter = new JunkListAdapter(JunkFinderActivity.this, junkList, iconCache, (TextView) findViewById(R.id.tvCheckedMB));

        // installed packages, filtered by JunkFilter
        installedPackages = getPackageManager().getInstalledPackages(0);
        installedPackages = JunkFilter.filterInstalledPackages(installedPackages);
        // load package info in a background thread
        new Thread(new PackageInfoLoader(this)).start();

        findButton.setOnClickListener(new HideInfoClickListener(this));
        sizeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
        deleteButton.setOnClickListener(new DeleteConfirmListener(this));

        CheckedRefreshListener checkedRefreshListener = new CheckedRefreshListener(this);
        musicBox.setOnCheckedChangeListener(checkedRefreshListener);
        picturesBox.setOnCheckedChangeListener(checkedRefreshListener);
        videoBox.setOnCheckedChangeListener(checkedRefreshListener);
        whitelistBox.setOnCheckedChangeListener(checkedRefreshListener);

        helpButton.setOnClickListener(new StartScanClickListener(this));
        showCheckboxesText.setOnClickListener(new ToggleBarClickListener(this, new ToggleViewRunnable(this)));
        addWhitelistButton.setOnClickListener(new AddToWhitelistListener(this));

        // dynamically add checkboxes for the available volumes
        setupStorageSelection();

        ViewAnimations.setClickAnimation(this, findViewById(R.id.reLaTitle), this);

        findViewById(R.id.infoView).setVisibility(View.GONE);
        findViewById(R.id.lilaSelectStorages).setVisibility(View.GONE);
        sizeSpinner.setVisibility(View.GONE);
        findButton.setVisibility(View.GONE);

        // The scan starts straight away, before the ad is set up, so results do not wait on ad
        // loading.
        startScan();

        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.big_ads_id));

        // Set the AdListener.
        interstitialAd.setAdListener(new AdCloseListener(this));

        loadAd();
    }

    final void loadAd() {
        // Create ad request
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Begin loading your interstitial
        AdRequest adRequest = adRequestBuilder.build();

        interstitialAd.loadAd(adRequest);
    }

    private void setupStorageSelection() {
        storageContainer = (LinearLayout) findViewById(R.id.lilaSelectStorages);
        List<StorageInfo> volumes = StorageVolumes.listStorageVolumes();
        storages = new ArrayList<>();
        for (StorageInfo info : volumes) {
            // Read-only volumes are skipped, and a path reported twice is added only once.
            if (!info.readOnly) {
                boolean add = true;
                for (StorageInfo addedInfo : storages) {
                    if (info.path.equals(addedInfo.path)) {
                        add = false;
                        break;
                    }
                }
                if (add) storages.add(info);
            }
        }

        if (storages.size() < 2) {
            singleStorage = true;
        } else {
            singleStorage = false;
            storageContainer.setVisibility(View.VISIBLE);
            checkBoxes = new ArrayList<>();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            for (StorageInfo info : storages) {
                // Each pass overwrites this, so it ends up as the last writable volume.
                selectedStorage = info;
                // add checkbox
                CheckBox checkbox = new CheckBox(this);
                checkbox.setText(info.getDisplayName());
                checkbox.setTag(info.path);

                // use the custom checkbox drawable
                checkbox.setButtonDrawable(null);
                checkbox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.style_checkbox), null, null, null);
                checkbox.setLayoutParams(layoutParams);
                checkbox.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                // Set default state to checked
                checkbox.setChecked(true);
                storageContainer.addView(checkbox);
                checkBoxes.add(checkbox);
            }

        }
    }

    @Override
    protected void onDestroy() {
        if (deletedBytes > 0) {
            StatsStore statsStore = new StatsStore(this);
            // Integer division drops partial megabytes. For example, 1,572,864 bytes is 1.5 MiB
            // and adds 1, while anything under 1,048,576 bytes adds 0.
            statsStore.setDeletedMegabytes(statsStore.getDeletedMegabytes() + (deletedBytes / 1024 / 1024));
            statsStore.save(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        saveExpandedState();
        super.onPause();
    }

    @Override
    protected void onResume() {
        ViewAnimations.setStatusBarColor(this, getResources().getColor(R.color.green_primary));
        // The expansion saved in onPause is reapplied when the screen comes back.
        restoreExpandedState();
        super.onResume();
    }

    /**
     * Refills the adapter from junkItems with the current filter settings, keeping the checked
     * files, the expanded groups and scroll position.
     */
    final void refreshList() {
        // Expansion and first visible row are captured before the adapter is set again, then
        // restored afterwards, so the user keeps their place.
        saveExpandedState();

        ArrayList<JunkItem> cacheGroup = JunkFilter.createCacheGroup(this, junkItems);
        ArrayList<JunkItem> temporaryGroup = JunkFilter.createGroupForType(1, junkItems);
        ArrayList<JunkItem> apkGroup = JunkFilter.createGroupForType(2, junkItems);
        // The spinner position is turned into a byte limit for filterGroups; see
        // sizeLimitForIndex.
        int maxSize = sizeLimitForIndex(sizeSpinner.getSelectedItemPosition());
        ArrayList<JunkItem> filteredGroup = JunkFilter.filterGroups(this, junkItems, maxSize, musicBox.isChecked(), picturesBox.isChecked(), videoBox.isChecked(), whitelistBox.isChecked());

        listAdapter.setGroups(cacheGroup, temporaryGroup, apkGroup, filteredGroup);
        listAdapter.setFilteredGroups(JunkFilter.filterGroups(this, junkItems, maxSize, musicBox.isChecked(), picturesBox.isChecked(), videoBox.isChecked(), whitelistBox.isChecked()));
        junkList.setAdapter(listAdapter);
        restoreExpandedState();
        // Jumps back to the row that was first visible when the state was saved.
        junkList.setSelection(scrollPosition);
    }

    private static int sizeLimitForIndex(int position) {
        // Maps the spinner position to bytes. Position 0 gives 3 × 1,048,576 = 3,145,728 and
        // position 3 gives 52,428,800. Any other value, including -1 when nothing is selected,
        // falls through to 104,857,600.
        return position == 0 ? 3 * 1048576 : position == 1 ? 5 * 1048576 : position == 2 ? 10 * 1048576 : position == 3 ? 50 * 1048576 : 100 * 1048576;
    }

    private void saveExpandedState() {
        // Rebuilt from scratch on each save, so collapsed groups drop out.
        expandedGroups = "";
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            if (junkList.isGroupExpanded(i)) expandedGroups += i;
        }
        scrollPosition = junkList.getFirstVisiblePosition();
    }

    private void restoreExpandedState() {
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // A group is expanded when its index appears in the digit string; "02" expands groups
            // 0 and 2.
            if (expandedGroups.contains(String.valueOf(i))) {
                // The animated expandGroup(int, boolean) exists from API 14 on, so older systems
                // use the plain call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    junkList.expandGroup(i, true);
                } else {
                    junkList.expandGroup(i);
                }
            }
        }
    }

    final void startScan() {
        // Each call makes a new task and replaces the static reference.
        scanTask = new ScanTask(this);
        scanTask.execute();
    }
}
