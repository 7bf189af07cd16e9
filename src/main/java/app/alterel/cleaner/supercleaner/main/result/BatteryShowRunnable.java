/*
 * Posted by BatteryPanel.applyStatus 300 ms after the status text. It fades in the temperature and
 * voltage labels and makes them visible, 0 being View.VISIBLE.
 */
package app.alterel.cleaner.supercleaner.main.result;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class BatteryShowRunnable
	implements Runnable
{

	BatteryShowRunnable(BatteryPanel panel)
	{
		mParent = panel;
	}

	public final void run()
	{
		ViewAnimations.fadeAlphaOnly(mParent.context, mParent.temperatureText, true);
		mParent.temperatureText.setVisibility(0);
		ViewAnimations.fadeAlphaOnly(mParent.context, mParent.voltageText, true);
		mParent.voltageText.setVisibility(0);
	}

	final BatteryPanel mParent;
}
