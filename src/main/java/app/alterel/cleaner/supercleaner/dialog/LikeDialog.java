package app.alterel.cleaner.supercleaner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.AppBranding;

/**
 * Opens a dialog to visit the application's Facebook page,
 * rate it on the Google Play store,
 * or share it to others.
 */
public final class LikeDialog extends Dialog {

    private TextView facebookText, rateUsText;
    private Button recommendButton;

    /**
     * Set in onCreate, so it stays null until the dialog has been shown. The listeners read it
     * only on click, which comes after that.
     */
    Context context; //dialog context, used by the click listeners

    public LikeDialog(Context activity) {
        super(activity);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The context is stored before branding lookups because the listeners need it later.
        context = getContext(); //get and store the context
        int category=AppBranding.getPackageCategory(context); //get and store branding data
        super.onCreate(savedInstanceState);

        //show the app icon
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setCanceledOnTouchOutside(true);
        // The left icon feature is requested first, and setting its drawable only works once that
        // request has been made.
        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher_2);
        setContentView(R.layout.dialog_like);

        setTitle(AppBranding.getAppName(context, category)); //set the title
        //get the three layout buttons
        facebookText = (TextView) findViewById(R.id.tvFacebook);
        rateUsText = (TextView) findViewById(R.id.tvRateUs);
        recommendButton = (Button) findViewById(R.id.tvRecommend);
        //set the on-click listener to them
        facebookText.setOnClickListener(new FacebookClickListener(this));
        rateUsText.setOnClickListener(new RateUsClickListener(this));
        recommendButton.setOnClickListener(new RecommendClickListener(this));

    }
}
