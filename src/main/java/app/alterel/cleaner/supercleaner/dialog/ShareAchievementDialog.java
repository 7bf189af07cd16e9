/*
 * Builds a share image sized to the dialog's root layout when the window first gets focus, because
 * the layout has no size until then. The generated ShareView is stored, and
 * ShareImageClickListener reads its bitmap from it. The level field picks the title text.
 */
package app.alterel.cleaner.supercleaner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.main.result.CleanResult;
import app.alterel.cleaner.supercleaner.views.ShareView;

/**
 * Shows a generated achievement image with a share button. The view is built once, when the window
 * first has focus and a size.
 */
public final class ShareAchievementDialog extends Dialog {

    private Context context;
    private StatsStore shareProvider;
    private int level;
    private TextView titleView;
    /**
     * Package-private so ShareImageClickListener can read its bitmap. Non-null means the view has
     * already been built.
     */
    ShareView shareView;
    private CleanResult achievement;

    public ShareAchievementDialog(Context activity, CleanResult achievement) {
        super(activity);
        level = 0;
        shareProvider=null;
        context=activity;
        // This overwrites the 0 set above, so level is always 6 when onWindowFocusChanged runs.
        level=6;
        this.achievement=achievement;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_achievement);
        setCanceledOnTouchOutside(true);
        setTitle(R.string.app_name);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained many times. The shareView check stops a second image from being
        // added to the container.
        if (!hasFocus || shareView != null) {
            return;
        }
        Context activity = this.context;
        titleView = (TextView) findViewById(R.id.tvTitleView);
        Button shareButton = (Button) findViewById(R.id.btnShare);
        // By first focus the root layout has been measured, so its height and width give real
        // pixel sizes rather than 0.
        shareView = new ShareView(activity,
                findViewById(R.id.reLaDia).getHeight(),//get height and width from parent layout view
                level, findViewById(R.id.reLaDia).getWidth(),achievement);
        LinearLayout shareContainer = (LinearLayout) findViewById(R.id.liLaSharePicAndTv);
        shareContainer.addView(shareView);
        // With level fixed at 6, the middle branch runs and the title becomes the "share" string.
        if (level == 5) {
            titleView.setText(activity.getString(R.string.brag_about_it));
        } else if (level == 6) {
            titleView.setText(activity.getString(R.string.share));

        } else {
            titleView.setText(activity.getString(R.string.congratulations));
        }
        // A single listener serves both the button and the image, so tapping either one shares the
        // picture.
        ShareImageClickListener shareListener = new ShareImageClickListener(this, activity);
        shareButton.setOnClickListener(shareListener);
        shareView.setOnClickListener(shareListener);
    }
}
