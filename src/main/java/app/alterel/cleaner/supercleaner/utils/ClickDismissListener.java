/*
 * Click listener that runs the fade-in/fade-out alpha animation on the given view and then, after
 * 200 ms, sends a back press to the stored activity.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

final class ClickDismissListener implements View.OnClickListener {
    final Context context;
    final View view;
    final Activity activity;

    ClickDismissListener(Context context, View view, Activity activity) {
        this.context = context;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ViewAnimations.fadeInFadeOutAlpha(context, view);
        // Handler() binds to the calling thread's looper, so the click must arrive on a looper
        // thread; the delay lets the animation play before the back press.
        new Handler().postDelayed(new BackPressRunnable(this), 200L);
    }
}
