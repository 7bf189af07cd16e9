/*
 * Posted by RamBoostListener 500 ms after a kill to close the boost row: it fades vBlackRam with
 * false and btnClose with true, then slides the row out.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.widget.RelativeLayout;

import app.alterel.cleaner.supercleaner.R;

final class BoostOverlayHideRunnable
	implements Runnable {
	BoostOverlayHideRunnable(RamBoostListener listener)
	{
		mParent = listener;
	}

	public final void run()
	{
		// Assumes the row's parent is a RelativeLayout holding vBlackRam, and that the parent of
		// its grandparent is a RelativeLayout holding btnClose; any other layout throws
		// ClassCastException.
		RelativeLayout mainScreen = (RelativeLayout) this.mParent.row.getParent();
		app.alterel.cleaner.supercleaner.utils.ViewAnimations.animateFadeAlpha(this.mParent.context, mainScreen.findViewById(R.id.vBlackRam), false);
		mainScreen = (RelativeLayout) mainScreen.getParent().getParent();
		app.alterel.cleaner.supercleaner.utils.ViewAnimations.animateFadeAlpha(this.mParent.context, mainScreen.findViewById(R.id.btnClose), true);
		app.alterel.cleaner.supercleaner.utils.ViewAnimations.slideOutFromBottom(this.mParent.context, this.mParent.row);
	}

	final RamBoostListener mParent;
}
