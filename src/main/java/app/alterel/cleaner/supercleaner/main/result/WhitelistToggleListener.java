/*
 * Click handler that toggles the app's package name in the whitelist it was given, swaps the
 * button icon to match and saves the list after each change.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ImageButton;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;

import java.util.ArrayList;

final class WhitelistToggleListener
	implements View.OnClickListener
{

	WhitelistToggleListener(ArrayList whitelist, ApplicationInfo app, ImageButton button, Context context)
	{
		this.whitelist = whitelist;
		this.app = app;
		this.button = button;
		this.context = context;
	}

	public final void onClick(View v)
	{
		// The list is the caller's object and is changed in place. add runs only when the name is
		// absent, so this listener never adds duplicates, and remove takes out the first match.
		if (whitelist.contains(app.packageName))
		{
			whitelist.remove(app.packageName);
			button.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_whitelist_add));
			WhitelistStore.saveWhitelist(whitelist, context);
		} else
		{
			whitelist.add(app.packageName);
			button.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_whitelist_remove));
			WhitelistStore.saveWhitelist(whitelist, context);
		}
	}

	final ArrayList whitelist;
	final ApplicationInfo app;
	final ImageButton button;
	final Context context;
}
