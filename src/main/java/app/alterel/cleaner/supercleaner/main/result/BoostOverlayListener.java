/*
 * Click handler that swaps the boost overlay for the boost layout. It fades the tapped view, fades
 * vBlackRam with false and btnClose with true, slides the boost layout in and slides the boost
 * overlay out.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.alterel.cleaner.supercleaner.R;

final class BoostOverlayListener
	implements View.OnClickListener
{
	BoostOverlayListener(Context context, RelativeLayout overlay, LinearLayout boostLayout, RelativeLayout boostOverlay)
	{
		mContext = context;
		mOverlay = overlay;
		mBoostLayout = boostLayout;
		mBoostOverlay = boostOverlay;
	}

	public final void onClick(View view) {
		app.alterel.cleaner.supercleaner.utils.ViewAnimations.fadeAlphaOnly(mContext, view, true);
		// Both views are looked up inside the overlay given to the constructor, so that layout
		// must contain them.
		app.alterel.cleaner.supercleaner.utils.ViewAnimations.animateFadeAlpha(mContext, mOverlay.findViewById(R.id.vBlackRam), false);
		app.alterel.cleaner.supercleaner.utils.ViewAnimations.animateFadeAlpha(mContext, mOverlay.findViewById(R.id.btnClose), true);
		app.alterel.cleaner.supercleaner.utils.ViewAnimations.slideInFromBottom(mContext, mBoostLayout);
		app.alterel.cleaner.supercleaner.utils.ViewAnimations.slideOutFromBottom(mContext, mBoostOverlay);
	}

	final Context mContext;
	final RelativeLayout mOverlay;
	final LinearLayout mBoostLayout;
	final RelativeLayout mBoostOverlay;
}
