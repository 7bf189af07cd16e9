/*
 * One step of BatteryPanel's fill-up animation: it shows ic_battery_2, then lets applyStatus
 * finish the display if the level is at most 50. Otherwise it writes the placeholder "20%".
 */
package app.alterel.cleaner.supercleaner.main.result;

import app.alterel.cleaner.supercleaner.R;

final class BatteryLevel20Runnable
	implements Runnable
{

	BatteryLevel20Runnable(BatteryPanel panel, int level, int state)
	{
		mParent = panel;
		mLevel = level;
		mState = state;
	}

	public final void run()
	{
		mParent.batteryIcon.setImageDrawable(mParent.context.getResources().getDrawable(R.drawable.ic_battery_2));
		if (!mParent.applyStatus(mLevel, mState, 50))
			mParent.levelText.setText("20%");
	}

	final int mLevel;
	final int mState;
	final BatteryPanel mParent;
}
