package app.alterel.cleaner.supercleaner.main.dashboard;

import android.view.MotionEvent;
import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import java.util.ArrayList;

/**
 * Snapshots the running packages at touch time, plays the boost animation, and applies the cleanup
 * 3 s later.
 */
final class OneClickTouchListener implements View.OnTouchListener {
    final DashboardController owner;

    OneClickTouchListener(final DashboardController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Only the lift of the finger starts a cleanup; the other events are consumed so that
        // the lift reaches this listener.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // The returned service is discarded, so this call has no effect on the rest of the method.
        owner.context.getSystemService("activity");
        ArrayList<String> closedApps = AppUtils.getRunningProcessNames(owner.context);
        ViewAnimations.fadeAlphaOnly(owner.context, view, true);
        final View boostIV = owner.rootView.findViewById(R.id.ivWoosh);
        boostIV.setVisibility(View.VISIBLE);
        ViewAnimations.slideOutBoost(owner.context, boostIV);
        owner.handler.postDelayed(new OneClickResultRunnable(this, closedApps), 3000L);
        // Returning false leaves the lift unconsumed.
        return false;
    }
}
