/*
 * Shows another app's icon, name and permission text in an untitled dialog that closes when
 * tapped. onCreate inflates the layout, and bind looks up and fills the views inside it, so bind
 * only works once onCreate has set the content view, that is, after the dialog is shown.
 */
package app.alterel.cleaner.supercleaner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;

public final class CriticalPermissionsDialog extends Dialog {

    private TextView appNameView, permissionsView;
    private ImageView appIcon;
    private RelativeLayout container;

    public CriticalPermissionsDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_critical_permissions);
        setCanceledOnTouchOutside(true);
    }

    public final void bind(Drawable icon, String appNameTitle, String permissions) {
        appIcon = (ImageView) findViewById(R.id.ivAppIcon);
        appNameView = (TextView) findViewById(R.id.tvAppName);
        permissionsView = (TextView) findViewById(R.id.tvPermissions);
        container = (RelativeLayout) findViewById(R.id.reLaAll);

        appIcon.setImageDrawable(icon);
        appNameView.setText(appNameTitle);
        permissionsView.setText(permissions);

        // A tap anywhere on the layout goes to onBackPressed, which for a plain Dialog cancels it.
        container.setOnClickListener(new BackPressClickListener(this));
    }

}
