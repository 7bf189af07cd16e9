package app.alterel.cleaner.supercleaner.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.AppBranding;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;

/**
 * Shows the application's <i>About</i> dialog.
 */
public final class AboutDialogs
{

	/**
	 * Fills and shows an <i>About</i> dialog with information about the application and a close button.
	 *
	 * @param activity the activity that should show the About dialog.
	 * @return         always {@code false}.
	 */
	public static boolean showAboutDialog(Context activity)
	{
		// The category picks the branding used for both the name and the icon below.
		int category = AppBranding.getPackageCategory(activity);
		String appName = AppBranding.getAppName(activity, category); //application's name / title

		//build an AlertDialog with the title and set its icon
		AlertDialog.Builder dialog = AlertDialogFactory.createBuilder(activity,activity.getString(R.string.about),
				"");
		// The category is read again here rather than reused; both reads pass the same context.
		dialog.setIcon(AppBranding.getIconRes(AppBranding.getPackageCategory(activity)));

		//version information string including app name, version and copyright
		SpannableString aboutText = new SpannableString(appName+" "+getAppVersion(activity)+ "\n" +
				"Copyright \u00A9 2015-2016 "+ "\n" +
				"Droid Cleaner "+"\n"+activity.getString(R.string.all_rights_reserved)+"\n" +
				"Developed by: Sam Placeholder");

		//create text view for the message
		TextView tvMessage = new TextView(activity);

		// Linkify marks web addresses in the spannable text, and the movement method set below is
		// what makes those spans respond to taps.
		Linkify.addLinks(aboutText, Linkify.WEB_URLS); //enable web links
		// Converts 24 dp to pixels for the current density, so on a 2.0 density screen the left
		// padding is 48 px.
		int spacePx = (int) DisplayUtils.dpToPx(activity, 24); //convert 24 to pixels for the padding

		//add the views and properties and show the dialog
		tvMessage.setPadding(spacePx, 0, 0, 0); //add left padding
		tvMessage.setText(aboutText);
		// Without a link movement method the linkified spans render but ignore taps.
		tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
		dialog.setView(tvMessage);
		dialog.setPositiveButton(R.string.close_btn_txt,new CancelClickListener());

		dialog.show();

		// Callers receive false whatever the dialog does.
		return false;
	}

	/**
	 * Returns the versionName from the manifest of the running package, which is looked up by its
	 * own name.
	 */
	private static String getAppVersion(Context context)
	{

		PackageInfo pInfo = null;
		try {
			// Flags of 0 request only the basic package info, which includes versionName.
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return  pInfo.versionName;

	}


}
