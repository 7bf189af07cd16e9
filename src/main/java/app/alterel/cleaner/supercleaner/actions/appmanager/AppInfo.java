/*
 * Holds one installed app's details for the app manager list: label, icon, package, install and
 * update times, sizes, and the whitelist, system, safe and disabled flags. It also holds
 * permission, service and execution-time data that is set after construction. The constructor
 * formats the APK size once, so sizeText stays as it was formatted, and the cache and data texts
 * are formatted from zero. applyRiskColor carries the main logic: it reloads the requested
 * permissions from PackageManager, records which entries of a fixed table they match, and tints a
 * row layout. The adapter and its listeners read these objects to draw rows and change the
 * disabled and whitelisted flags through the setters.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class AppInfo {
	
	/**
	 * Substrings matched against each requested permission name. A match stores the entry's index
	 * in matchedPermissionIndexes, so the order of this array fixes what those indexes mean.
	 */
	private static final String DANGEROUS_PERMISSIONS[] = { "MANAGE_ACCOUNTS", "ACCESS_FINE_LOCATION", "READ_CONTACTS", "WRITE_CONTACTS", "CALL_PHONE", "WRITE_SECURE_SETTINGS", "WRITE_HISTORY_BOOKMARKS", "READ_LOGS", "SEND_SMS", "PROCESS_OUTGOING_CALLS", "launcher.permission.INSTALL_SHORTCUT", "READ_SOCIAL_STREAM" };
	private long cacheBytes;
	private String cacheSizeText;
	private boolean checked;
	private Drawable icon;
	private long installTime;
	private boolean systemApp = false;
	private String label;
	/**
	 * Indexes into DANGEROUS_PERMISSIONS found by the latest applyRiskColor run that passed its
	 * checks. The list is empty until then.
	 */
	private ArrayList<Integer> matchedPermissionIndexes;
	private boolean whitelisted;
	private boolean disabled;
	private boolean safe;
	private AppListAdapter owner;
	private long updateTime;
	private int uid;
	private String dataSizeText;
	private long dataBytes;
	private String packageName;
	private String version;
	private ServiceInfo services[];
	private long sizeBytes;
	private String sizeText;
	private String requestedPermissions[];
	private boolean onSdCard;
	/**
	 * Starts as an empty list so getLastExecutionTime can call isEmpty before any setter runs, and
	 * setExecutionTimes must not be given null for the same reason.
	 */
	private ArrayList<Long> executionTimes = new ArrayList<Long>();

	/**
	 * The fields set at the top are defaults, and several of them (packageName, version, uid,
	 * safe, disabled) are assigned again below from the arguments; the later value is the one that
	 * stays. cacheBytes is never assigned here, so like dataBytes it is zero when its text is
	 * formatted.
	 */
	public AppInfo(AppListAdapter adapter, int id, Drawable appIcon, String appLabel, String appPackage, long installDate, long lastUpdate, String versionName, long apkSize, boolean isWhitelisted, boolean isOnSdCard, boolean isSystemApp, boolean isSafe, boolean isDisabled) {
		uid = 0;
		packageName = appPackage;
		version = "1.0";
		matchedPermissionIndexes = new ArrayList<Integer>();
		checked = false;
		safe = false;
		disabled = false;
		owner = adapter;
		label = appLabel;
		packageName = appPackage;
		installTime = installDate;
		updateTime = lastUpdate;
		version = versionName;
		requestedPermissions = null;
		services = null;
		whitelisted = isWhitelisted;
		sizeText = SizeFormatter.formatBytes(apkSize);
		sizeBytes = apkSize;
		uid = id;
		icon = appIcon;
		dataBytes = 0L;
		cacheSizeText = SizeFormatter.formatBytes(cacheBytes);
		dataSizeText = SizeFormatter.formatBytes(dataBytes);
		onSdCard = isOnSdCard;
		systemApp = isSystemApp;
		safe = isSafe;
		disabled = isDisabled;
	}

	/**
	 * System apps, this app's own package and apps whose permission list is null are skipped, and
	 * they keep their earlier matchedPermissionIndexes. The row is tinted only when at least one
	 * index matched: light green for apps marked safe and the critical red background otherwise. A
	 * null layout skips the tint but still records the matches.
	 */
	public final void applyRiskColor(RelativeLayout relativelayout, Context context) {
		try {
			PackageManager packagemanager = context.getPackageManager();
			// If the package is not found, the previous
			// permissions are kept.
			android.content.pm.PackageInfo packageinfo = packagemanager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
			requestedPermissions = packageinfo.requestedPermissions;
		} catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) {
			namenotfoundexception.printStackTrace();
		}
		if (!systemApp && !packageName.contains("app.alterel.cleaner.supercleaner") && requestedPermissions != null) {
			// A new list is made on each run, so repeated calls do not pile up indexes.
			matchedPermissionIndexes = new ArrayList<Integer>();
			String s1;
			for (Iterator iterator = Arrays.asList(requestedPermissions).iterator(); iterator.hasNext();) {
				s1 = (String) iterator.next();
				for (int k = 0; k < DANGEROUS_PERMISSIONS.length; k++) {
					if (s1.contains(DANGEROUS_PERMISSIONS[k])) {
						matchedPermissionIndexes.add(Integer.valueOf(k));
						// The replacement string contains none of the table entries, so a
						// permission stops matching after its first hit and adds at most one
						// index, the lowest it matches. For example, requesting
						// android.permission.READ_CONTACTS and android.permission.SEND_SMS yields
						// [2, 8].
						s1 = "1.0";
					}
				}
			}

			if (matchedPermissionIndexes.size() > 0) {
				if (safe) {
					if (relativelayout != null) {
						relativelayout.setBackgroundColor(context.getResources().getColor(R.color.light_green));
					}
				} else if (relativelayout != null) {
					relativelayout.setBackgroundColor(context.getResources().getColor(R.color.critical_red_bg));
				}
			}
		}
	}

	public final String getCacheSizeText() {
		return cacheSizeText;
	}

	public final String getDataSizeText() {
		return dataSizeText;
	}

	public final long getDataBytes() {
		return dataBytes;
	}

	public final long getCacheBytes() {
		return cacheBytes;
	}

	public final long getInstallTime() {
		return installTime;
	}

	public final String getLabel() {
		return label;
	}

	public final long getUpdateTime() {
		return updateTime;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getVersion() {
		return version;
	}

	public final long getSizeBytes() {
		return sizeBytes;
	}

	public final String getSizeText() {
		return sizeText;
	}

	public final Drawable getIcon() {
		return icon;
	}

	public final boolean isWhitelisted() {
		return whitelisted;
	}

	public final void setWhitelisted(boolean flag) {
		whitelisted = flag;
	}

	public final String[] getRequestedPermissions() {
		return requestedPermissions;
	}

	public final void setRequestedPermissions(String as[]) {
		requestedPermissions = as;
	}

	public final void setIcon(Drawable drawable) {
		icon = drawable;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to it changes this app's history.
	 */
	public final ArrayList<Long> getExecutionTimes() {
		return executionTimes;
	}

	/** The last of the execution times, or 0 when the app has none. */
	public final long getLastExecutionTime() {
		return executionTimes.isEmpty() ? 0L : executionTimes.get(executionTimes.size() - 1);
	}

	public final void setExecutionTimes(ArrayList<Long> times) {
		executionTimes = times;
	}

	public final boolean isOnSdCard() {
		return onSdCard;
	}

	public final ServiceInfo[] getServices() {
		return services;
	}

	public final void setServices(ServiceInfo aserviceinfo[]) {
		services = aserviceinfo;
	}

	public final void setChecked(boolean flag) {
		checked = flag;
	}

	public final ArrayList<Integer> getMatchedPermissionIndexes() {
		return matchedPermissionIndexes;
	}

	public final boolean isSystemApp() {
		return systemApp;
	}

	public final void markSafe() {
		safe = true;
	}

	public final boolean isSafe() {
		return safe;
	}

	public final boolean isDisabled() {
		return disabled;
	}

	public final void setDisabled(boolean flag) {
		disabled = flag;
	}
}
