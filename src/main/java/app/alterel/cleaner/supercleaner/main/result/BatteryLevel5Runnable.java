/*
 * First step of BatteryPanel's fill-up animation: it shows ic_battery_1, then lets applyStatus
 * finish the display if the level is at most 20. Otherwise it writes the placeholder "5%".
 */
package app.alterel.cleaner.supercleaner.main.result;

import app.alterel.cleaner.supercleaner.R;

final class BatteryLevel5Runnable
	implements Runnable
{

	BatteryLevel5Runnable(BatteryPanel panel, int level, int state)
	{
		mParent = panel;
		mLevel = level;
		mState = state;
	}

	public final void run()
	{
		mParent.batteryIcon.setImageDrawable(mParent.context.getResources().getDrawable(R.drawable.ic_battery_1));
		if (!mParent.applyStatus(mLevel, mState, 20))
			mParent.levelText.setText("5%");
	}

	final int mLevel;
	final int mState;
	final BatteryPanel mParent;
}
