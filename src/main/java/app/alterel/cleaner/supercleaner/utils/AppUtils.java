/*
 * Static helpers for the cleaner's actions: ending background processes, asking the package
 * manager to free cache, enabling or disabling packages through a root shell, and uninstalling.
 * cleanAndReport and cleanAndCollect read the saved WhitelistStore settings and call killProcesses
 * and freeStorageCache only as those settings allow. Both read available RAM before and after, and
 * add the gain and the closed-app count to the running StatsStore totals before saving. Methods
 * that create a Handler post work to the calling thread's Looper, so they must run on a thread
 * that has one, usually the main thread.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.appmanager.AppActions;
import app.alterel.cleaner.supercleaner.actions.appmanager.AppInfo;
import app.alterel.cleaner.supercleaner.actions.appmanager.AppListAdapter;
import app.alterel.cleaner.supercleaner.actions.appmanager.AppManagerActivity;
import app.alterel.cleaner.supercleaner.dialog.AlertDialogFactory;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.main.result.CleanResult;
import app.alterel.cleaner.supercleaner.z_utils.ProcessManager_old;

import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AppUtils {

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("M-d-yyyy HH:mm:ss");

	/**
	 * Runs a clean with the saved settings and returns a newline-separated summary; the
	 * freed-memory figure is shown separately as a toast. Passing null to killProcesses makes it
	 * read the running process names itself.
	 */
	public static String cleanAndReport(Context context, boolean blacklistMode) {

		WhitelistStore whitelistStore = new WhitelistStore();
		whitelistStore.load(context);
		
		long freeMemoryBefore = SizeFormatter.getAvailableMemory(context);
		
		ArrayList<String> killedProcessesList = new ArrayList<String>();
		
		
		// Starts empty; when process killing is off, the cache line comes first.
		String results = "";
		
		// Killing is gated by the end-apps setting. When it is off, killedProcessesList stays
		// empty, so the stats add zero closed apps.
		if (whitelistStore.isEndApps()) {
			killedProcessesList = killProcesses(context, blacklistMode, null);
			
			results = killedProcessesList.size() + " " + context.getString(R.string.apps_closed) + "\n";
			
		}
		
		
		if (whitelistStore.isCleanCache()) {
			// The cache request runs between the two RAM readings, so any RAM change during it
			// also counts in the difference below.
			results += context.getString(R.string.cleared_cache) + ": " + freeStorageCache(context) + "\n";
		}
		
		
		// A drop in available RAM during the clean counts as nothing freed.
		long difference = SizeFormatter.getAvailableMemory(context) - freeMemoryBefore;
		if (difference < 0) {
			difference = 0;
		}
		String memoryDifferenceString = SizeFormatter.formatBytes(difference);
		// The toast runs 500 ms later through this Handler, which is bound to the calling thread's
		// Looper.
		Handler handler = new Handler();
        handler.postDelayed(new ShowFreedMemoryToastRunnable(memoryDifferenceString, context), 500);
		
		
		StatsStore statsStore = new StatsStore(context);
        // Totals accumulate: freed bytes and the closed-app count are added to the stored values,
        // then save(true) persists them.
        statsStore.setTotalFreedMemory(difference + statsStore.getTotalFreedMemory());
        statsStore.setClosedAppsCount(statsStore.getClosedAppsCount()+killedProcessesList.size());
		statsStore.save(true);
		
		return results;
	}

	/**
	 * Same clean as cleanAndReport, but it fills a CleanResult instead of building text and shows
	 * no toast. The caller may pass process names it has already collected, or null to have them
	 * read fresh. RAM is read again before the cache request, so only process killing counts
	 * toward freed memory.
	 */
	public static CleanResult cleanAndCollect(Context context, boolean blacklistMode, ArrayList<String> mRunningProcessNamesList) {
		
		long ram1 = SizeFormatter.getAvailableMemory(context);
		
		WhitelistStore whitelistStore = new WhitelistStore();
		whitelistStore.load(context);
		
		CleanResult cleanResult = new CleanResult();
		if (whitelistStore.isEndApps()) {
			cleanResult.packageNames = killProcesses(context, blacklistMode, mRunningProcessNamesList);
		}
		
		long ram2 = SizeFormatter.getAvailableMemory(context);
		long difference = ram2 - ram1;
		// A drop in free RAM counts as nothing freed.
		if (difference < 0) {
			difference = 0;
		}
		String dif = SizeFormatter.formatBytes(difference);
		
		cleanResult.freeMemoryText = dif;
		
		
		if (whitelistStore.isCleanCache()) {
			cleanResult.freedCacheText = freeStorageCache(context);
		}
		
		
		StatsStore statsStore = new StatsStore(context);
        statsStore.setTotalFreedMemory(difference + statsStore.getTotalFreedMemory());
        statsStore.setClosedAppsCount(statsStore.getClosedAppsCount() + cleanResult.packageNames.size());
		
        
        
        // This yields the percentage of total RAM now available: total is in kB and available
        // bytes divided by 1024 are kB, so 100 / (total / available) equals 100 * available /
        // total. Example: 4,000,000 kB total and 1,000,000 kB available give a denominator of 4.0
        // and a position of 25. Under 1 kB available makes the integer division 0, the denominator
        // infinite and the position 0.
        int fTotalMemory = SizeFormatter.readTotalMemoryKb();
		long rRam = SizeFormatter.getAvailableMemory(context);
		double nominator = 100;
		double denominator = (double) fTotalMemory / (rRam / 1024);
		int fixedPosition = (int) Math.round(nominator / denominator);
		// Only a higher value replaces the stored best position, so the stored value never goes
		// down.
		if (statsStore.getBestPosition() < fixedPosition) {			
			statsStore.setBestPosition(fixedPosition);
		}
        
		statsStore.save(true);
		
		
		return cleanResult;
	}

	/**
	 * Asks the platform to free app caches by calling freeStorageAndNotify through reflection,
	 * then reports the change in free data-partition bytes as text. Long.MAX_VALUE as the
	 * requested size asks for the largest possible amount.
	 */
	public static String freeStorageCache(Context context){
		
		
		PackageManager packageManager = context.getPackageManager();
		// getDeclaredMethods lists only methods declared on the concrete implementation class,
		// non-public ones included.
		Method[] methods = packageManager.getClass().getDeclaredMethods();
		
		long availableSpaceBefore = SizeFormatter.getDataAvailableBytes();
		
		long spaceNeededToFree = Long.MAX_VALUE; 
		
		for (Method method : methods) {
			String methodname = method.getName();
			
			// A successful pass breaks out at the first match. If the call throws, the loop goes
			// on to any other method with the same name.
			if (methodname.equals("freeStorageAndNotify")) {
				try {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						// the arguments are prepared here, but no call is made on these versions
						Object[] args = new Object[3];
						args[0] = spaceNeededToFree + "";
						args[1] = 0L;
					} else {
						// The observer argument is null, so no completion callback arrives. The
						// after-reading is taken as soon as this returns, so only space freed by
						// then shows in the result.
						method.invoke(packageManager, spaceNeededToFree, null);
					}
					break;

				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
			
		long availableSpaceAfter = SizeFormatter.getDataAvailableBytes();
		// No clamp is applied here, so a shrink in free space reaches formatBytes as a negative
		// value.
		long diff = availableSpaceAfter - availableSpaceBefore;

		return SizeFormatter.formatBytes(diff);
		
	}
	
	/**
	 * Calls killBackgroundProcesses for each chosen name and returns only those after whose kill
	 * available RAM rose above the highest reading so far. In the default mode every name except
	 * this app's own package is chosen. In blacklist mode every name not on the saved whitelist is
	 * chosen, and this app's own name is not excluded unless it is whitelisted.
	 */
	public static ArrayList<String> killProcesses(final Context context, boolean blacklistMode, ArrayList<String> mRunningProcesses) {

		if (mRunningProcesses == null) {
			mRunningProcesses = getRunningProcessNames(context);
		}
		
		final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<String> mWhitelist = WhitelistStore.loadWhitelist(context);
		
		ArrayList<String> listedProcesses = new ArrayList<String>(); // processes after whose kill the free RAM grew
		
		long previousTotalRam;
		
		// previousTotalRam only moves up. After readings of 120 and then 110, a later 115 still
		// does not add its name; readings of 100, 100 and 120 add only the third name.
		previousTotalRam = SizeFormatter.getAvailableMemory(context);

		if (!blacklistMode) { // kill everything except this app
			
			for (String item : mRunningProcesses) {
				// The test uses contains, not equals, so any process name that includes this app's
				// package, such as one with a suffix after it, is spared.
				if (!item.contains("app.alterel.cleaner.supercleaner")) {
					manager.killBackgroundProcesses(item);
					long currentTotalRam = SizeFormatter.getAvailableMemory(context);
					if (previousTotalRam < currentTotalRam) {
						listedProcesses.add(item);
						previousTotalRam = currentTotalRam;
					}
					
				}
			}
		} else { // kill all but whitelisted
			
			for (String item : mRunningProcesses) {
				
				if (!mWhitelist.contains(item) ) {
					manager.killBackgroundProcesses(item);
					long currentTotalRam = SizeFormatter.getAvailableMemory(context) ;
					if (previousTotalRam < currentTotalRam) {
						listedProcesses.add(item);
						previousTotalRam = currentTotalRam;
					}
					
				}
			}
		}
		
		return listedProcesses;
		
	}
	
	/**
	 * Below Lollipop the names come from getRunningAppProcesses; from Lollipop on they come from
	 * ProcessManager_old.getRunningProcesses.
	 */
	public static ArrayList<String> getRunningProcessNames(Context context) {
		ArrayList<String> runningProcesses = new ArrayList<String>(); 
		
		if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.LOLLIPOP) {

			final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			final List<ActivityManager.RunningAppProcessInfo> procList = manager.getRunningAppProcesses();

			for (ActivityManager.RunningAppProcessInfo process : procList) {
				runningProcesses.add(process.processName);
			}
		} else {
			for (ProcessManager_old.Process process : ProcessManager_old.getRunningProcesses()) {
				runningProcesses.add(process.name);
			}
		}
		
		return runningProcesses;
		
	}
	
	/**
	 * Kills without measuring RAM and returns the list difference between the process names before
	 * and after, as computed by DisplayUtils.filterInstalledPackages.
	 */
	public static ArrayList<String> killUnlistedProcesses(Context context, boolean blacklistMode) {
		final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<String> mWhitelist = WhitelistStore.loadWhitelist(context);
		
		ArrayList<String> mRunningProcesses = getRunningProcessNames(context);

		if (!blacklistMode) {
			for (String item : mRunningProcesses) {
				if (!item.contains("app.alterel.cleaner.supercleaner")) {
					manager.killBackgroundProcesses(item);
				}
			}
		} else {
			for (String item : mRunningProcesses) {
				if (!mWhitelist.contains(item)) {
					manager.killBackgroundProcesses(item);

				}
			}
		}

		// processesBefore is the list that was iterated, read before any kill call. processesAfter
		// is a fresh reading taken after all the calls.
		ArrayList<String> processesBefore = mRunningProcesses;
		ArrayList<String> processesAfter = getRunningProcessNames(context);

		
		return DisplayUtils.filterInstalledPackages(context, processesBefore, processesAfter);
	}

	/**
	 * Returns true whenever no exception is thrown, including when the name contains this app's
	 * package and nothing is killed.
	 */
	public static boolean killProcess(Context context, String process) {
		final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		boolean ok = false;
		
		try {

			if (!process.contains("app.alterel.cleaner.supercleaner")) {
				manager.killBackgroundProcesses(process);
			}

			ok = true;
		} catch (Exception e) {
		}
		

		return ok;
	}

	public static int countRunningProcesses(Context context) {
		return getRunningProcessNames(context).size();
	}

	public static List<PackageInfo> getInstalledPackages(Context context) {
		PackageManager packageManager = context.getPackageManager();
		return packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
	}

	/**
	 * The times each package was brought to the foreground, oldest first, from the system's usage
	 * records. Empty without usage access or below API 21, which has no UsageStatsManager.
	 */
	public static HashMap<String, ArrayList<Long>> getForegroundTimes(Context context) {
		HashMap<String, ArrayList<Long>> times = new HashMap<String, ArrayList<Long>>();
		if (Build.VERSION.SDK_INT >= 21) {
			// The query from time 0 to now covers whatever history the system has kept. A single
			// Event object is reused and refilled by each getNextEvent call.
			UsageEvents events = ((UsageStatsManager) context.getSystemService("usagestats")).queryEvents(0, System.currentTimeMillis());
			UsageEvents.Event event = new UsageEvents.Event();
			while (events.getNextEvent(event)) {
				if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
					if (!times.containsKey(event.getPackageName()))
						times.put(event.getPackageName(), new ArrayList<Long>());
					times.get(event.getPackageName()).add(event.getTimeStamp());
				}
			}
		}
		return times;
	}

	/**
	 * Starts an uninstall for each package, then posts one CollectMissingPackagesTask for the same
	 * list to run 10 seconds later.
	 */
	public static void removeApps(ArrayList<String> listAppsToRemove, Context context, List<AppInfo> mAppItemList) {
		for (String item : listAppsToRemove) {
			AppActions.startUninstall(context, item);
		}
		scheduleRefresh(listAppsToRemove, context, mAppItemList);
	}

	static void scheduleRefresh(ArrayList<String> listAppsToRemove, Context context, List<AppInfo> mAppItemList) {
		Handler handler = new Handler();
		// The 10000 ms delay runs on the Looper of the thread that calls this.
		handler.postDelayed(new CollectMissingPackagesTask(context, listAppsToRemove, mAppItemList), 10000);
	}	
	
	public static void scheduleRefreshFor(String packageName, Context context, AppInfo appItem) {
		new Handler().postDelayed(new CollectMissingSingleTask(context, packageName, appItem), 10000);
	}

	/**
	 * killBackgroundProcesses returns nothing, so a name in the result only means the call did not
	 * throw, not that the process was running.
	 */
	public static ArrayList<String> killProcessesSilently(ArrayList<String> processes, Context context) {
		final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final ArrayList<String> previouslyRunning = new ArrayList<String>(); // processes for which the kill call did not throw
		for (String process : processes) {
			try {
				manager.killBackgroundProcesses(process);
				previouslyRunning.add(process);
			} catch (Exception e) {
			}
		}
		return previouslyRunning;
	}

	/**
	 * Toggles each package through a root shell and returns the names whose state actually
	 * changed. setPackageEnabled(name, true) runs pm disable and false runs pm enable, so a
	 * disabled package is enabled and any other is disabled. Only disable attempts drive the
	 * toasts: a success count if any were disabled, otherwise a failure toast if at least one was
	 * tried.
	 */
	public static ArrayList<String> disableApps(ArrayList<String> listAppsToDisable, Context context) {
		int numberOfDisableAttempts = 0;
		ArrayList<String> arrayListToReturn = new ArrayList<String>();
		try {
			int numberOfAppsDisabled = 0;
			for (String packageName : listAppsToDisable) {

				if (AppUtils.isPackageDisabled(context, packageName)) {
					AppUtils.setPackageEnabled(packageName, false);
					
					// The state is read again after the shell exits to confirm the change. A
					// package that was enabled is returned but not counted in the toast.
					if (!AppUtils.isPackageDisabled(context, packageName)) {
						arrayListToReturn.add(packageName);
					}
				} else {
					AppUtils.setPackageEnabled(packageName, true);
					numberOfDisableAttempts++;

					if (AppUtils.isPackageDisabled(context, packageName)) {
						numberOfAppsDisabled += 1;
						arrayListToReturn.add(packageName);
					}
				}
			}

			if (numberOfAppsDisabled > 0) {
				Toast.makeText(context, context.getString(R.string.disabled_apps) + ": " + numberOfAppsDisabled, Toast.LENGTH_LONG).show();
			} else if (numberOfDisableAttempts > 0) {
				Toast.makeText(context, context.getString(R.string.could_not_disable), Toast.LENGTH_LONG).show();
			}

		} catch (IOException e) {
			Toast.makeText(context, context.getString(R.string.could_not_disable), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (InterruptedException e) {
			Toast.makeText(context, context.getString(R.string.could_not_disable), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		
		return arrayListToReturn;
	}

	/**
	 * Any app whose source directory lies outside /data/ counts as a system app. For example,
	 * /system/app/... gives true and /data/app/... gives false.
	 */
	public static boolean isSystemApp(ApplicationInfo appInfo) {
		return !appInfo.sourceDir.startsWith("/data/");
	}
	
	/**
	 * Looks up the ApplicationInfo for each running process name and stores the results in
	 * closedApps. Names with no matching installed package are logged and skipped.
	 */
	public static CleanResult getRunningAppInfos(Context context) {
		ArrayList<String> runningAppsList = new ArrayList<String>();
		CleanResult cleanResult = new CleanResult();
		runningAppsList = AppUtils.getRunningProcessNames(context);
		
		ArrayList<ApplicationInfo> listAppsToReturn = new ArrayList<ApplicationInfo>();
		for (String packageName:runningAppsList) {
			try {
				ApplicationInfo appInfo = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo;
				listAppsToReturn.add(appInfo);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		cleanResult.closedApps = listAppsToReturn;

		return cleanResult;
		
	}

	public static boolean listContains(String item, ArrayList<String> list) {
		if (list.contains(item)) {
			return true;
		}

		return false;
	}	

	/**
	 * Flips a package's enabled state and sets the button's icon, sized 32 dp square, and its
	 * label to offer the opposite action. Enabling happens at once. Disabling first shows a
	 * confirmation dialog and runs only on Proceed.
	 */
	public static void toggleAppDisabled(Context context, final AppInfo appItem, final TextView mDisableApp) {


		int buttonIconWidth = (int) DisplayUtils.dpToPx(context, 32);

		if (AppUtils.isPackageDisabled(context, appItem.getPackageName())) {

			try {
				setPackageEnabled(appItem.getPackageName(), false);

				Drawable buttonImg = context.getResources().getDrawable(R.drawable.ic_close);
				buttonImg.setBounds(0, 0, buttonIconWidth, buttonIconWidth);
				mDisableApp.setCompoundDrawables(buttonImg, null, null, null);
				mDisableApp.setText(context.getResources().getString(R.string.disable_this_app));

			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(context, "exit code err = " + e, Toast.LENGTH_LONG).show();
			} catch (InterruptedException e) {

				e.printStackTrace();
				Toast.makeText(context, "exit code err = " + e, Toast.LENGTH_LONG).show();
			}

		} else {
			Log.d("%%%", "dis 0");
			// "disable app" button. 
			final AlertDialog.Builder alert = AlertDialogFactory.createBuilder(context, context.getString(R.string.caution),
					context.getString(R.string.disable_app_warning));
			alert.setPositiveButton(context.getString(R.string.proceed), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					Log.d("%%%", "inside true");

					try {
						setPackageEnabled(appItem.getPackageName(), true);

						// once disabled, the button offers enabling the app again
						Drawable buttonImg = context.getResources().getDrawable(R.drawable.ok);
						buttonImg.setBounds(0, 0, buttonIconWidth, buttonIconWidth);
						mDisableApp.setCompoundDrawables(buttonImg, null, null, null);	
						mDisableApp.setText(context.getResources().getString(R.string.enable_this_app));


					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(context, "exit code err = " + e, Toast.LENGTH_LONG).show();
					} catch (InterruptedException e) {
						e.printStackTrace();
						Toast.makeText(context, "exit code err = " + e, Toast.LENGTH_LONG).show();
					} 
				}
			});
			alert.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});

			// create() builds a dialog that is not kept; show() builds and shows another dialog
			// from the same builder.
			alert.create();
			alert.show();

		}


	}	

	// true runs "pm disable" as root, false runs "pm enable"
	public static void setPackageEnabled(final String packageName, final boolean enable) throws IOException, InterruptedException {
		// Each branch starts an su process, writes the pm command and then exit to its stdin, and
		// waits for the shell to end. The finally block destroys the process even if writing or
		// waiting fails. exec throws IOException when su cannot be started. The exit code from
		// waitFor is not read, so disableApps learns the outcome by reading the package state
		// again.
		if (enable == true) {
			final Process su = Runtime.getRuntime().exec("su");
			final DataOutputStream outputStream = new DataOutputStream(su.getOutputStream());			
			
			try {
				outputStream.writeBytes("pm disable " + packageName + "\n");
				outputStream.writeBytes("exit\n");
				outputStream.flush();

				su.waitFor();
			} finally {
				// destroy also closes the process streams
				su.destroy();
			}
		} else {
			final Process su = Runtime.getRuntime().exec("su");
			final DataOutputStream outputStream = new DataOutputStream(su.getOutputStream());

			try {
				outputStream.writeBytes("pm enable " + packageName + "\n");
				outputStream.writeBytes("exit\n");
				outputStream.flush();

				su.waitFor();
			} finally {
				su.destroy();
			}


		}
	}

	/**
	 * Only the explicit DISABLED state counts; default, enabled and the user-disabled states
	 * return false. The package manager throws IllegalArgumentException for a package that is not
	 * installed.
	 */
	public static boolean isPackageDisabled(Context context, String packageName) {
		int state = context.getPackageManager().getApplicationEnabledSetting(packageName); 

		if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
			return true;
		}


		return false;

	}
	
	/**
	 * Uninstalls the chosen packages from the app-manager screen, then reloads its list while
	 * keeping the expanded group. If any chosen package is a system app, nothing is removed yet: a
	 * confirmation dialog opens and UninstallConfirmListener takes over. Otherwise each package
	 * goes to AppActions.forceUninstall, with a running-count toast after each success and a
	 * summary toast at the end.
	 */
	public static void uninstallSelected(ArrayList<String> listAppsToRemove, AppManagerActivity context, List<AppInfo> mAppItemList, AppListAdapter mAppListAdapter) {
		
		
		int numberOfAppsDeleted = 0;
		
		
		Toast.makeText(context, context.getString(R.string.uninstalling), Toast.LENGTH_LONG).show();

		PackageManager packageManager = context.getPackageManager();
		try {
			boolean containsSystemApp = false;
			
			for (String packageName : listAppsToRemove) {
				// A package that is no longer installed throws NameNotFoundException and ends the
				// whole try, so no uninstall or dialog happens, though the list still reloads
				// below.
				ApplicationInfo ai = packageManager.getPackageInfo(packageName, 0).applicationInfo;
				
				if (AppFilter.isSystemApp(ai)) {
					containsSystemApp = true;
					break;
				}
			}
			
			if (containsSystemApp) {
				final AlertDialog.Builder alert = AlertDialogFactory.createBuilder(context, context.getString(R.string.caution),
						context.getString(R.string.do_you_really_want_to_delete_root));
				alert.setPositiveButton(context.getString(R.string.delete), new UninstallConfirmListener(listAppsToRemove, context, mAppItemList));

				alert.setNegativeButton(context.getString(R.string.cancel), new CloseDialogListener());
				alert.create();
				alert.show();
				
				
			} else {
			
				
				for (String packageName : listAppsToRemove) {
					if (AppActions.forceUninstall(context, packageName)) {
						numberOfAppsDeleted += 1;
						Toast.makeText(context, context.getString(R.string.deleted_apps) + ": " + numberOfAppsDeleted, Toast.LENGTH_LONG).show();
					}
						
				}
				
				// Example: 3 chosen and 2 removed shows a total of 2 and a not-deleted count of 1,
				// while 3 of 3 shows done. The refresh is scheduled only when at least one removal
				// succeeded.
				if (numberOfAppsDeleted != 0) {
					if (listAppsToRemove.size() > numberOfAppsDeleted) {
						Toast.makeText(context, context.getString(R.string.total_deleted_apps) + ": " + numberOfAppsDeleted + ". "
								+ context.getString(R.string.not_deleted_apps) + ": " + (listAppsToRemove.size() - numberOfAppsDeleted),
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(context, context.getString(R.string.done), Toast.LENGTH_LONG).show();
					}
					AppUtils.scheduleRefresh(listAppsToRemove, context, mAppItemList);
	
				} else {
					// With nothing removed, the wording differs between one package and several.
					if (listAppsToRemove.size() > 1) {
						Toast.makeText(context, context.getString(R.string.could_not_delete), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(context, context.getString(R.string.could_not_delete_one), Toast.LENGTH_LONG).show();
					}
				}
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// These two lines run on every path, including while the system-app dialog is still open.
		context.savedListPosition = mAppListAdapter.getExpandedGroup();	
		context.loadApps();
	}


}
