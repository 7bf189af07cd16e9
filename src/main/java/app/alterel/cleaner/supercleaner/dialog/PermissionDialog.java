package app.alterel.cleaner.supercleaner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.AppBranding;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

/**
 * <p/>
 * Permission grant helper: a dialog that guides the user on how to grant the app the required permissions,
 * depending on the step stored in the {@code askStep} field.
 *
 */
public final class PermissionDialog extends Dialog {

    /**
     * What type (subtype) of permission to ask.
     * <ul>
     * <li>A value of 0 leads to the <i>Usage Access</i> settings and shows the permissions row as pending.</li>
     * <li>A value of 1 leads to the <i>Usage Access</i> settings and hides the permissions row.</li>
     * <li>A value of 2 requests the other application permissions.</li>
     * </ul>
     */
    public int askStep;

    /**
     * Stored context of the current activity.
     */
    Context context;

    /**
     * The views are bound in onCreate according to askStep.
     */
    private TextView usageStatsText, permissionsText;
    private ImageView permissionsIcon, usageStatsIcon, allDoneIcon;
    private Button nextButton;
    private LinearLayout permissionsLayout;

    public PermissionDialog(Context c) {
        super(c);
        context = c;
        // Defaults to step 2. Callers must change askStep before show(), because onCreate reads it
        // only once.
        askStep = 2; //ask for the other permissions
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user must go on through the next button or the layout, not by tapping outside.
        setCanceledOnTouchOutside(false); //not cancelable by touching outside
        setContentView(R.layout.dialog_permission);
        // The title always uses category 0, whatever category the package has.
        setTitle(AppBranding.getAppName(context, 0)); //set title with category 0
        //get the main views
        usageStatsText = (TextView) findViewById(R.id.tvUsageStats);
        permissionsText = (TextView) findViewById(R.id.tvPermissions);
        allDoneIcon = (ImageView) findViewById(R.id.imgAllDone); //hidden below
        permissionsIcon = (ImageView) findViewById(R.id.imgPermissionsActive);
        usageStatsIcon = (ImageView) findViewById(R.id.imgUsageStatsActive);
        nextButton = (Button) findViewById(R.id.btnNext);
        permissionsLayout = (LinearLayout) findViewById(R.id.liLaPermissions);
        //set the property values for each view based on the current permission step
        int step=askStep;
        // Logs the step for debugging.
        Log.d("%%%","askWhat = "+step);
        // Each step styles the rows and picks the listener that the next button and layout will
        // run. A value other than 0, 1 or 2 leaves both unset.
        if(step==0) { //dialog for Usage Access permission
            setPermissionState(0, usageStatsText, usageStatsIcon); //display usage stats as current
            setPermissionState(1, permissionsText, permissionsIcon); //display Permissions as pending
            setNextListener(new UsageAccessClickListener(this));
        } else if (step==1) { //dialog for Usage Access permission only
            setPermissionState(0, usageStatsText, usageStatsIcon); //display usage stats as current
            setPermissionState(2, permissionsText, permissionsIcon); //hide Permissions
            // This listener starts the settings screen from the dialog's own context instead of
            // the stored one.
            setNextListener(new UsageAccessContextClickListener(this));
        } else if (step==2) { //dialog for other needed permissions
            // Step 2 hides the usage row entirely, so only the permissions row shows.
            usageStatsIcon.setVisibility(View.GONE); //usage stats is hidden
            usageStatsText.setVisibility(View.GONE);
            setPermissionState(0, permissionsText, permissionsIcon); //display permissions as current
            setNextListener(new RequestPermissionsClickListener(this));
        }
        // The done icon is hidden on every step.
        allDoneIcon.setVisibility(View.GONE);
    }

    /**
     * Styles a permission row based on the {@code state} argument and animates it.
     *
     * @param state    the permission state to be viewed - a value of 0 is the current permission,
     *                 a value of 1 is a pending permission,
     *                 and a value of 2 will hide both views
     * @param textView the view with the permission's title
     * @param imgView  the image view next to the title
     */
    @SuppressWarnings("deprecation")
    private void setPermissionState(int state, TextView textView, ImageView imgView) {
        // States 0 and 1 restyle the row, state 2 hides it, and any other value leaves it as it
        // is. The animations below run in every case, including on hidden views.
        switch (state) {
            case 0:
                textView.setTextColor(context.getResources().getColor(R.color.black));
                imgView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_next_white));
                break;
            case 1:
                textView.setTextColor(context.getResources().getColor(R.color.white_grey));
                imgView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_permission_warning));
                break;
            case 2:
                textView.setVisibility(View.GONE);
                imgView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        //animate them
        ViewAnimations.animateFadeAlpha(getContext(), textView, true);
        ViewAnimations.fadeInFadeOutAlpha(getContext(), imgView);
    }

    /**
     * Animates the "next" button and sets the {@code onClickListener} received on it
     * and on the enclosing layout as well.
     *
     * @param onClickListener the listener that will be set on click in the dialog
     */
    private void setNextListener(View.OnClickListener onClickListener) {
        // The same listener goes on the button and on the whole permissions row, so tapping either
        // advances.
        ViewAnimations.fadeInFadeOutAlpha(getContext(), nextButton);
        permissionsLayout.setOnClickListener(onClickListener);
        nextButton.setOnClickListener(onClickListener);
    }

}
