/*
 * Expandable list adapter for the app manager. Each app in the filtered and sorted list is a group
 * row, and each group has one child row that shows that app's details and actions. The constructor
 * also wires the shared header, with its delete-all and stop-all buttons and the empty-list
 * message. Check boxes fill selectedPackages through ItemCheckedChangeListener, and the header
 * buttons, stopSelectedApps and refreshSelection act on that selection. getGroupView records the
 * expanded group and its top, and refreshSelection hands them to the activity before it reloads
 * the apps.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.AppCleanHelper;
import app.alterel.cleaner.supercleaner.utils.AppFilter;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AppListAdapter extends BaseExpandableListAdapter {
	
	AppManagerActivity activity;
	
	/**
	 * The filtered and sorted list on screen; group positions index into it.
	 */
	List<AppInfo> apps;
	/**
	 * Position and top offset of the last group drawn expanded. refreshSelection copies them to
	 * the activity.
	 */
	private int expandedGroup;
	private int expandedGroupTop;
	ImageButton deleteAllButton;
	LinearLayout header;
	private int filterMode;
	private int sortMode;
	/**
	 * Package names of checked rows, without duplicates. ItemCheckedChangeListener keeps it in
	 * sync, and the delete, stop and whitelist actions read it.
	 */
	ArrayList<String> selectedPackages;
	/**
	 * The list object the caller passed in. WhitelistToggleClickListener edits it in place and
	 * saves it.
	 */
	ArrayList<String> whitelist;
	ImageButton stopAllButton;
	/**
	 * When true, group rows hide the whitelist marker and the details row hides the whitelist
	 * toggle.
	 */
	boolean whitelistOnly;
	/**
	 * Set from the cached root check. It decides whether the details row shows the enable/disable
	 * action.
	 */
	boolean showDetails;

	/**
	 * Filtering runs before sorting.
	 */
	public AppListAdapter(AppManagerActivity appmanageractivity, List<AppInfo> list, int sortMode, int filterMode, ArrayList<String> arraylist, LinearLayout linearlayout) {
		expandedGroup = 0;
		expandedGroupTop = 0;
		this.filterMode = 0;
		this.sortMode = 0;
		whitelistOnly = false;
		showDetails = false;
		activity = appmanageractivity;
		apps = list;
		// The plain filterMode and sortMode here are the constructor parameters, which shadow the
		// fields. So filtering and sorting use the requested modes even though the fields still
		// hold 0.
		apps = AppFilter.filterAppList(appmanageractivity, apps, filterMode);
		apps = AppFilter.sortAppList(apps, sortMode);
		this.filterMode = filterMode;
		whitelist = arraylist;
		header = linearlayout;
		this.sortMode = sortMode;
		showDetails = DisplayUtils.isRootedCached(appmanageractivity);
		deleteAllButton = (ImageButton) header.findViewById(R.id.btnDeleteAll);
		deleteAllButton.setEnabled(true);
		// In whitelist mode no listener is set here, and LoadAppsTask puts
		// WhitelistSelectedListener on the same button instead.
		if (!AppManagerActivity.whitelistMode)
			deleteAllButton.setOnClickListener(new DeleteAllClickListener(this));
		stopAllButton = (ImageButton) header.findViewById(R.id.btnStopAll);
		// The stop-all button appears only for filter mode 3. Visibility 0 is VISIBLE and 8 is
		// GONE, so in every other mode the button is removed from the layout.
		if (filterMode == 3){

			stopAllButton.setEnabled(true);
			stopAllButton.setVisibility(0);
		} else
			stopAllButton.setVisibility(8);
		// Each new adapter starts with no selection, so rebuilding it from a spinner clears all
		// checks.
		selectedPackages = new ArrayList<String>();
		// The empty-list message lives in the header's parent view, not in the header itself.
		// Filter mode 4 uses the whitelist wording.
		TextView textview = (TextView) ((View) linearlayout.getParent()).findViewById(R.id.tvEmptyList);
		if (apps.size() > 0)
			textview.setVisibility(8);
		else {
			textview.setVisibility(0);
			if (filterMode == 4)
				textview.setText(appmanageractivity.getString(R.string.empty_list_whitelist));
			else
				textview.setText(appmanageractivity.getString(R.string.empty_list));
		}
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int i, int j) {
		return true;
	}

	@Override
	public final Object getChild(int i, int j) {
		return apps.get(i);
	}

	@Override
	public final long getChildId(int i, int j) {
		return j;
	}

	/**
	 * There is always exactly one child, the details row for the same app, which is why getChild
	 * ignores the child index.
	 */
	@Override
	public final int getChildrenCount(int i) {
		return 1;
	}

	@Override
	public final Object getGroup(int i) {
		return apps.get(i);
	}

	public final AppInfo getApp(int i) {
		return apps.get(i);
	}

	@Override
	public final int getGroupCount() {
		return apps.size();
	}

	@Override
	public final long getGroupId(int i) {
		return i;
	}

	@Override
	public final View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
		int i = R.layout.app_manager_list_group;
		// A new row is inflated on every call and convertView is ignored, so nothing set below
		// carries over from a recycled view.
		final View v = ((LayoutInflater) activity.getAppContext().getSystemService("layout_inflater")).inflate(i, null);
		android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
		// With nothing selected, both header buttons are disabled on every redraw. Checking a box
		// enables them again through the check listener.
		if (selectedPackages.isEmpty()) {
			stopAllButton.setEnabled(false);
			deleteAllButton.setEnabled(false);
		}
		header.setLayoutParams(layoutparams);
		final CheckBox checkbox = (CheckBox) v.findViewById(R.id.chkbox);
		// The listener is attached before setChecked below, so turning on the box of a selected
		// package fires it again. Its duplicate check leaves selectedPackages unchanged, and it
		// re-enables the header buttons.
		checkbox.setOnCheckedChangeListener(new ItemCheckedChangeListener(this, groupPosition));
		if (getApp(groupPosition) != null) {

			TextView textview = (TextView) v.findViewById(R.id.tvPackageInfos);
			textview.setText(getApp(groupPosition).getSizeText());
			ImageView imageview = (ImageView) v.findViewById(R.id.ivAppLauncherIcon);
			imageview.setImageDrawable(getApp(groupPosition).getIcon());
			TextView textview1 = (TextView) v.findViewById(R.id.tvAppName);
			textview1.setText(getApp(groupPosition).getLabel());
			if (!whitelistOnly && getApp(groupPosition).isWhitelisted())
				v.findViewById(R.id.ivOnWhitelist).setVisibility(0);
			if (selectedPackages.contains(getApp(groupPosition).getPackageName()))
				checkbox.setChecked(true);
			else
				checkbox.setChecked(false);
			// Expanded rows get the lighter grey background and store their position and top for
			// refreshSelection.
			if (isExpanded) {
				expandedGroup = groupPosition;
				if (v != null)
					expandedGroupTop = v.getTop();
				v.setBackgroundColor(activity.getResources().getColor(R.color.white_grey_lighter));
			} else
				v.setBackgroundColor(activity.getResources().getColor(R.color.white));
			// Risk coloring happens only for sort 4.
			if (sortMode == 4)
				getApp(groupPosition).applyRiskColor((RelativeLayout) v.findViewById(R.id.reLa), activity);
			if (getApp(groupPosition).isDisabled()) {
				// 0xFF888888 is grey text and -16777216 is opaque black. The check on the current
				// color resets only rows that were dimmed.
				textview1.setTextColor(0xFF888888);
				textview.setTextColor(0xFF888888);
				if (android.os.Build.VERSION.SDK_INT >= 11)
					imageview.setAlpha(0.3F);
			} else if (textview1.getCurrentTextColor() == 0xFF888888) {
				textview1.setTextColor(-16777216);
				textview.setTextColor(-16777216);
				if (android.os.Build.VERSION.SDK_INT >= 11)
					imageview.setAlpha(1F);
			}

		}
		return v;
	}

	public final int getExpandedGroup() {
		return expandedGroup;
	}

	public final int getExpandedGroupTop() {
		return expandedGroupTop;
	}

	/**
	 * Only the packages returned by killProcessesSilently are added to the saved kill counts,
	 * which are loaded, updated and saved back in that order. The current list is then filtered
	 * and sorted again with the adapter's modes, and the selection is left as it is.
	 */
	protected final void stopSelectedApps() {
		Toast.makeText(activity, activity.getString(R.string.sent_stop_command), Toast.LENGTH_LONG).show();
		ArrayList<String> arraylist = AppUtils.killProcessesSilently(selectedPackages, activity);
		HashMap<String, Integer> hashmap = AppCleanHelper.loadCounts(activity);
		AppCleanHelper.addKilled(hashmap, arraylist);
		AppCleanHelper.saveCounts(hashmap, activity);
		apps = AppFilter.filterAppList(activity, apps, filterMode);
		apps = AppFilter.sortAppList(apps, sortMode);
	}

	public final void refreshSelection() {
		// Every AppInfo whose package was returned by disableApps has its disabled flag flipped.
		Iterator iterator = AppUtils.disableApps(selectedPackages, activity).iterator();
		// For each returned package, every matching app in the current list is toggled. A package
		// that appears twice in the result is toggled twice and ends where it began.
		do {
			if (!iterator.hasNext())
				break;
			String s = (String) iterator.next();
			Iterator<AppInfo> iterator1 = apps.iterator();
			do {
				if (!iterator1.hasNext())
					break;
				AppInfo appinfo = iterator1.next();
				if (appinfo.getPackageName().equals(s))
					appinfo.setDisabled(!appinfo.isDisabled());
			} while (true);
		} while (true);
		// The expanded group's position and top and the group count go to the activity before
		// loadApps rebuilds the list.
		activity.savedListPosition = expandedGroup;
		activity.savedListOffset = expandedGroupTop;
		activity.savedGroupCount = getGroupCount();
		activity.loadApps();
	}

	public final ArrayList<String> getSelectedPackages() {
		return selectedPackages;
	}

	public final List<AppInfo> getApps() {
		return apps;
	}

	@Override
	public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
		// Like group rows, a new details view is inflated on each call and filled by
		// AppDetailsBinder using the adapter's modes.
		View view1 = ((LayoutInflater) activity
				.getSystemService("layout_inflater")).inflate(R.layout.app_manager_list_item_details, null);
		AppInfo appinfo = getApp(i);
		AppDetailsBinder.bindDetails(view1, appinfo, filterMode, sortMode);
		TextView textview = (TextView) view1.findViewById(R.id.tvAddToWhitelist);
		TextView textview1 = (TextView) view1.findViewById(R.id.tvDisableThisApp);
		if (whitelistOnly) {
			textview.setVisibility(8);
		} else {
			// 32 dp in pixels. setBounds is required because setCompoundDrawables draws a drawable
			// at its own bounds, so without it the icon would not show at this size.
			int k = (int) DisplayUtils.dpToPx(activity, 32);
			if (appinfo.isWhitelisted()) {
				textview.setText(activity.getString(R.string.remove_from_whitelist));
				Drawable drawable1 = activity.getResources().getDrawable(R.drawable.ic_whitelist_remove);
				drawable1.setBounds(0, 0, k, k);
				textview.setCompoundDrawables(drawable1, null, null, null);
			} else {
				Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_whitelist_add);
				drawable.setBounds(0, 0, k, k);
				textview.setText(activity.getString(R.string.add_to_whitelist));
				textview.setCompoundDrawables(drawable, null, null, null);
			}
			textview.setOnClickListener(new WhitelistToggleClickListener(this, appinfo, textview));
		}
		// When showDetails is set, the action's text and icon are changed only for a package that
		// is disabled right now, which switches them to the enable wording and check icon.
		// Otherwise the layout's own text and icon stay.
		if (showDetails) {
			boolean flag2;
			int l;
			Drawable drawable2;
			textview1.setVisibility(0);
			flag2 = AppUtils.isPackageDisabled(activity, appinfo.getPackageName());

			if (flag2) {
				l = (int) DisplayUtils.dpToPx(activity, 32);
				drawable2 = activity.getResources().getDrawable(R.drawable.ic_check);
				drawable2.setBounds(0, 0, l, l);
				textview1.setCompoundDrawables(drawable2, null, null, null);
				textview1.setText(activity.getString(R.string.enable_this_app));
			}
			textview1.setOnClickListener(new EnableAppClickListener(this, appinfo, textview1));
		}
		return view1;
	}
}
