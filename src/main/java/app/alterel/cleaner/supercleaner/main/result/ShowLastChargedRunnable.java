/*
 * Posted by BatteryPanel.applyStatus 600 ms after the status text. It fades in the last-charged
 * label and makes it visible.
 */
package app.alterel.cleaner.supercleaner.main.result;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class ShowLastChargedRunnable
	implements Runnable
{

	ShowLastChargedRunnable(BatteryPanel panel)
	{
		mParent = panel;
	}

	public final void run()
	{
		ViewAnimations.fadeAlphaOnly(mParent.context, mParent.lastChargedText, true);
		mParent.lastChargedText.setVisibility(0);
	}

	final BatteryPanel mParent;
}
