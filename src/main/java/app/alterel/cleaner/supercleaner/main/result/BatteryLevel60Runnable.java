/*
 * One step of BatteryPanel's fill-up animation: it shows ic_battery_4, then lets applyStatus
 * finish the display if the level is at most 80. Otherwise it writes the placeholder "60%".
 */
package app.alterel.cleaner.supercleaner.main.result;

import app.alterel.cleaner.supercleaner.R;

final class BatteryLevel60Runnable
	implements Runnable
{

	BatteryLevel60Runnable(BatteryPanel panel, int level, int state)
	{
		mParent = panel;
		mLevel = level;
		mState = state;
	}

	public final void run()
	{
		mParent.batteryIcon.setImageDrawable(mParent.context.getResources().getDrawable(R.drawable.ic_battery_4));
		if (!mParent.applyStatus(mLevel, mState, 80))
			mParent.levelText.setText("60%");
	}

	final int mLevel;
	final int mState;
	final BatteryPanel mParent;
}
