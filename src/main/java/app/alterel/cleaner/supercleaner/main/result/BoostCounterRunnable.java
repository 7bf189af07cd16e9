/*
 * Posted by RamBoostListener 200 ms after a kill. It writes the given count with an "x" suffix
 * into the counter label and fades that label in.
 */
package app.alterel.cleaner.supercleaner.main.result;

final class BoostCounterRunnable
	implements Runnable
{
	BoostCounterRunnable(RamBoostListener listener, int count)
	{
		mParent = listener;
		mCount = count;
	}

	public final void run()
	{
		mParent.countText.setText(mCount + "x");
		app.alterel.cleaner.supercleaner.utils.ViewAnimations.fadeAlphaOnly(mParent.context, mParent.countText, true);
	}

	final int mCount;
	final RamBoostListener mParent;
}
