/*
 * One step of BatteryPanel's fill-up animation: it shows ic_battery_3, then lets applyStatus
 * finish the display if the level is at most 60. Otherwise it writes the placeholder "50%".
 */
package app.alterel.cleaner.supercleaner.main.result;

import app.alterel.cleaner.supercleaner.R;

final class BatteryLevel50Runnable
	implements Runnable
{

	BatteryLevel50Runnable(BatteryPanel panel, int level, int state)
	{
		mParent = panel;
		mLevel = level;
		mState = state;
	}

	public final void run()
	{
		mParent.batteryIcon.setImageDrawable(mParent.context.getResources().getDrawable(R.drawable.ic_battery_3));
		if (!mParent.applyStatus(mLevel, mState, 60))
			mParent.levelText.setText("50%");
	}

	final int mLevel;
	final int mState;
	final BatteryPanel mParent;
}
