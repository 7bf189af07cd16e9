/*
 * Last step of BatteryPanel's fill-up animation: it shows ic_battery_5 and checks against 110,
 * above any level up to 100, so for those levels it writes the final text.
 */
package app.alterel.cleaner.supercleaner.main.result;

import app.alterel.cleaner.supercleaner.R;

final class BatteryLevel80Runnable
	implements Runnable
{

	BatteryLevel80Runnable(BatteryPanel panel, int level, int state)
	{
		mParent = panel;
		mLevel = level;
		mState = state;
	}

	public final void run()
	{
		mParent.batteryIcon.setImageDrawable(mParent.context.getResources().getDrawable(R.drawable.ic_battery_5));
		if (!mParent.applyStatus(mLevel, mState, 110))
			mParent.levelText.setText("80%");
	}

	final int mLevel;
	final int mState;
	final BatteryPanel mParent;
}
