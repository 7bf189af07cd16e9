/*
 * Last stage of the storage animation, run 600 ms after UsedSpaceTask: it shows the total-free
 * text and slides the used-space bar.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class UsedSpaceDelayTask implements Runnable {
    final UsedSpaceTask owner;

    UsedSpaceDelayTask(UsedSpaceTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This reduces to width × free / total: a 400 px background with 3000 of 12000 MB free
        // gives 100.
        double endPosition = ((owner.totalBackground.getWidth() - owner.totalBackground.getWidth() * (1 - owner.freeSpace / owner.totalSpace)));
        owner.totalFreeText.setVisibility(View.VISIBLE);
        ViewAnimations.fadeAlphaOnly(owner.context, owner.totalFreeText, true);
        ViewAnimations.overshootSlide(owner.totalBackground, owner.animatedView, (float) endPosition);
    }
}
