/*
 * Click handler that opens the system battery usage summary. resolveActivity is checked first
 * because startActivity throws when no activity handles the intent, so on such devices the tap
 * does nothing.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class PowerUsageListener implements View.OnClickListener {

	PowerUsageListener(BatteryPanel panel, Context context)
	{
		this.panel = panel;
		this.context = context;
	}

	public final void onClick(View view)
	{
		Intent powerIntent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
		if (context.getPackageManager().resolveActivity(powerIntent, 0) != null)
			context.startActivity(powerIntent);
	}

	final BatteryPanel panel;
	final Context context;
}
