/*
 * Settings screen for the widgets and cleaner options. onCreate loads widget settings from a
 * WhitelistStore, fills the update-interval spinner from a string-array resource, and attaches a
 * listener to each button and to the root checkbox. Those listeners reach back through the
 * package-private context and rootCheckBox fields. onPause persists a changed interval and
 * broadcasts it to the four widget providers, so installed widgets learn of it without being
 * re-added.
 */
package app.alterel.cleaner.supercleaner.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;
import app.alterel.cleaner.supercleaner.utils.PermissionHelper;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;
import app.alterel.cleaner.supercleaner.widget.OneClickWidget;
import app.alterel.cleaner.supercleaner.widget.OneClickWidgetDark;
import app.alterel.cleaner.supercleaner.widget.OneClickWidgetDarkSmall;
import app.alterel.cleaner.supercleaner.widget.OneClickWidgetSmall;

public class UserSettingsActivity extends Activity {
    /**
     * Package-private so that RootCheckListener can untick it when no su binary is found.
     */
    CheckBox rootCheckBox;
    /**
     * Set to this activity in onCreate; the listeners read it at click time for toasts, intents
     * and stores.
     */
    Context context;
    private WhitelistStore widgetSettings;
    private Spinner intervalSpinner;

    public UserSettingsActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE, requested before setContentView as the platform requires.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.user_settings);
        // Loaded once here; onPause compares the spinner against this in-memory copy rather than
        // re-reading storage.
        this.widgetSettings = new WhitelistStore();
        this.widgetSettings.load(this);
        this.context = this;
        ViewAnimations.setClickAnimation(this, this.findViewById(R.id.reLaTitle), this);
        this.intervalSpinner = (Spinner) this.findViewById(R.id.spinWidgetUpdateInterval);
        ArrayAdapter<CharSequence> adapterInterval = ArrayAdapter.createFromResource(this, R.array.spinner_minutes_widget, android.R.layout.simple_spinner_dropdown_item);
        adapterInterval.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.intervalSpinner.setAdapter(adapterInterval);
        // The stored interval is a spinner position, not a number of minutes; for example, a
        // stored 2 selects the third entry of spinner_minutes_widget.
        this.intervalSpinner.setSelection(this.widgetSettings.getWidgetUpdateInterval());
        ((Button) this.findViewById(R.id.btnShowHelp)).setOnClickListener(new ShowHelpClickListener(this));
        Button oneTouchSettingsButton = (Button) this.findViewById(R.id.btnOneTouchSettings);
        oneTouchSettingsButton.setOnClickListener(new OneClickSettingsClickListener(this));
        Button createShortcutButton = (Button) this.findViewById(R.id.btnCreateShortcut);
        createShortcutButton.setOnClickListener(new CreateShortcutClickListener(this));
        Button resetKilledAppsCounterButton = (Button) this.findViewById(R.id.btnResetKilledAppsCounter);
        resetKilledAppsCounterButton.setOnClickListener(new ResetKilledAppsClickListener(this));
        Button resetHighestRamEverButton = (Button) this.findViewById(R.id.btnResetHighestRamEver);
        resetHighestRamEverButton.setOnClickListener(new ResetHighestRamClickListener(this));
        this.rootCheckBox = (CheckBox) this.findViewById(R.id.cbRootEnabled);
        // The box is made VISIBLE (0) only when a su binary exists; otherwise it keeps the
        // visibility from the layout.
        if (DisplayUtils.hasSuBinary()) {
            this.rootCheckBox.setVisibility(0);
        }

        // The cached state is applied before the listener is attached, so restoring it neither
        // runs the root check nor re-caches the value.
        this.rootCheckBox.setChecked(DisplayUtils.isRootedCached(this.context));
        this.rootCheckBox.setOnCheckedChangeListener(new RootCheckListener(this));
    }

    protected void onResume() {
        super.onResume();
        ViewAnimations.setStatusBarColor(this, this.getResources().getColor(R.color.blue_grey_dark));
    }

    protected void onPause() {
        // Only a changed position is saved and broadcast, so leaving with the same selection does
        // no work.
        if (this.widgetSettings.getWidgetUpdateInterval() != this.intervalSpinner.getSelectedItemPosition()) {
            this.widgetSettings.setWidgetUpdateInterval(this.intervalSpinner.getSelectedItemPosition());
            this.widgetSettings.save(this);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
            // Each of the four widget kinds reschedules its own refresh alarm.
            for (Class<?> widget : new Class<?>[]{OneClickWidget.class, OneClickWidgetDark.class, OneClickWidgetSmall.class, OneClickWidgetDarkSmall.class}) {
                int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this.getApplicationContext(), widget));
                Intent widgetIntent = new Intent(this, widget);
                widgetIntent.setAction(OneClickWidget.configChangedAction);
                // Carries every installed id of this kind, so all instances pick up the new interval
                // together.
                widgetIntent.putExtra("appWidgetIds", widgetIds);
                // Sent even for a kind with no installed widgets, in which case widgetIds is an
                // empty array.
                this.getApplicationContext().sendBroadcast(widgetIntent);
            }
        }

        super.onPause();
    }

    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
