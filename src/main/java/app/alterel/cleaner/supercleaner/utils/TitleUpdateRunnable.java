/*
 * Runnable that finds the tvTitle child inside the given view and runs
 * ViewAnimations.slideInShortly on it with the stored context.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.Context;
import android.view.View;

import app.alterel.cleaner.supercleaner.R;

final class TitleUpdateRunnable implements Runnable {
    final Context context;
    final View view;

    TitleUpdateRunnable(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void run() {
        // findViewById returns null when tvTitle is absent, and that null is passed on as it is.
        ViewAnimations.slideInShortly(context, view.findViewById(R.id.tvTitle));
    }
}
