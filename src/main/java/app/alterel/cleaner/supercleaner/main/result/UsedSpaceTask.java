/*
 * Second stage of the storage step, posted 200 ms after ResultPanels fills the texts. It starts
 * the bar slide, animates the arc of each storage with a nonzero total and appends that storage's
 * free percent to its free text. It then posts UsedSpaceDelayTask with itself, and that task reads
 * the background, space totals, total-free text, bar view and context from these fields.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.views.RoundInfoView;

final class UsedSpaceTask implements Runnable {
    final View animatedView;
    final TranslateAnimation slideAnimation;
    /**
     * Whole megabytes; a total of 0 hides that storage's layout.
     */
    final double externalTotal;
    final RoundInfoView externalInfoView;
    /**
     * Percent free, computed as 100 × free / total in ResultPanels.
     */
    final double externalPercent;
    final TextView externalLabel;
    final TextView externalFreeText;
    final LinearLayout externalLayout;
    final double internalTotal;
    final RoundInfoView internalInfoView;
    final double internalPercent;
    final TextView internalLabel;
    final TextView internalFreeText;
    final LinearLayout internalLayout;
    final View totalBackground;
    final double freeSpace;
    final double totalSpace;
    final TextView totalFreeText;
    final Context context;

    UsedSpaceTask(View animatedView, TranslateAnimation slideAnimation, double externalTotal,
                  RoundInfoView externalInfoView, double externalPercent, TextView externalLabel,
                  TextView externalFreeText, LinearLayout externalLayout, double internalTotal,
                  RoundInfoView internalInfoView, double internalPercent, TextView internalLabel,
                  TextView internalFreeText, LinearLayout internalLayout, View totalBackground,
                  double freeSpace, double totalSpace, TextView totalFreeText, Context context) {
        this.animatedView = animatedView;
        this.slideAnimation = slideAnimation;
        this.externalTotal = externalTotal;
        this.externalInfoView = externalInfoView;
        this.externalPercent = externalPercent;
        this.externalLabel = externalLabel;
        this.externalFreeText = externalFreeText;
        this.externalLayout = externalLayout;
        this.internalTotal = internalTotal;
        this.internalInfoView = internalInfoView;
        this.internalPercent = internalPercent;
        this.internalLabel = internalLabel;
        this.internalFreeText = internalFreeText;
        this.internalLayout = internalLayout;
        this.totalBackground = totalBackground;
        this.freeSpace = freeSpace;
        this.totalSpace = totalSpace;
        this.totalFreeText = totalFreeText;
        this.context = context;
    }

    @Override
    public void run() {
        // The slide starts only while the bar view has no tag.
        if (animatedView.getTag() == null) {
            animatedView.startAnimation(slideAnimation);
        }

        final int externalProgressValue;
        if (externalTotal != 0) {
            // initArc takes the view's current height, which stays 0 until layout has run; the
            // posting delay lets layout happen first.
            externalInfoView.initArc(externalInfoView.getHeight(), 0, 360);
            // The arc shows the used share and the text the free share; (int) truncates, so 25.9%
            // free gives progress 75 and "(25%)".
            externalProgressValue = 100 - (int) externalPercent;
            externalInfoView.setProgress(externalProgressValue, externalLabel, null);
            externalInfoView.animateArc();
            // Appends to the text that applyPanelState set just before posting, so each showing
            // adds one percent suffix.
            externalFreeText.setText(externalFreeText.getText() +
                    " (" + (int) externalPercent + "%)");
            externalInfoView.setVisibility(View.VISIBLE);
            externalLayout.setVisibility(View.VISIBLE);
        } else {
            externalLayout.setVisibility(View.GONE);
        }

        final int internalProgressValue;
        if (internalTotal != 0) {
            internalInfoView.initArc(internalInfoView.getHeight(), 0, 360);
            // Internal storage truncates the same way: 62.4% free gives progress 38 and "(62%)".
            internalProgressValue = (int) internalPercent;
            internalInfoView.setVisibility(View.VISIBLE);
            internalInfoView.setProgress(100 - internalProgressValue, internalLabel, null);
            internalInfoView.animateArc();
            internalFreeText.setText(internalFreeText.getText() + " (" + internalProgressValue + "%)");
            internalLayout.setVisibility(View.VISIBLE);
        } else {
            internalLayout.setVisibility(View.GONE);
        }

        // UsedSpaceDelayTask follows 600 ms later.
        new Handler().postDelayed(new UsedSpaceDelayTask(this), 600);
    }
}
