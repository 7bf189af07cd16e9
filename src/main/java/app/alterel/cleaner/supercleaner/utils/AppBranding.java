/*
 * Static helpers that map this app's package name to a small category number, then turn a number
 * into a store details path, an app name and a launcher icon. The keywords are tested in a fixed
 * order and the first match wins.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.Context;

import app.alterel.cleaner.supercleaner.R;

public final class AppBranding {

	public static int getPackageCategory(Context c) {

		String packageName = c.getPackageName();
		int val = 0; // category picked from keywords in the package name, 0 by default

		// Because of the order, a name holding both "junk" and "auto" gives 2. A name matching no
		// keyword stays 0, the same result as "optimizer".
		if (packageName.contains("optimizer")) {
			val = 0;
		} else if (packageName.contains("manager")) {
			val = 1;
		} else if (packageName.contains("junk")) {
			val = 2;
		} else if (packageName.contains("auto")) {
			val = 3;
		} else if (packageName.contains("scheduler")) {
			val = 4;
		} else if (packageName.contains("privacy")) {
			val = 5;
		} 

		return val;
	}

	public static String getDetailsUrl(int val) {
		String detailsUrl = "details?id=";

		// every category points to this app's own store page
		detailsUrl += "app.alterel.cleaner.supercleaner";

		return detailsUrl;

	}


	public static String getAppName(Context c, int val) {
		String appName;

		switch (val) {

		case 0:
			appName = c.getString(R.string.app_name);
			break;
		case 1:
			appName = c.getString(R.string.app_name);
			break;

		default:
			appName = c.getString(R.string.app_name);
			break;

		}

		return appName;
	}

	public static int getIconRes(int val) {

		// Any category other than 0 and 1 keeps this default icon.
		int iconRes = R.drawable.ic_launcher_2;

		switch (val) {

		case 0:
			iconRes = R.drawable.ic_launcher_small;
			break;
		case 1:
			iconRes = R.drawable.ic_launcher_2;
			break;
		default: break;

		}

		return iconRes;
	}	
}
