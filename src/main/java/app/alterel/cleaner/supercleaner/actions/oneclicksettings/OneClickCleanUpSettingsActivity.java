/*
 * Screen for the one-click clean-up options: three checkboxes backed by WhitelistStore settings,
 * plus a list of whitelisted packages shown through WhitelistAdapter. onResume reloads the
 * settings and the whitelist and rebuilds the views every time, so changes made in the app manager
 * opened by the add button appear on return. onPause writes the checkbox values only when one
 * differs from the stored settings. It rewrites the whitelist only when the adapter reports a
 * toggle, dropping packages toggled off. onPause reads fields assigned in onResume, so the two
 * must run in that order.
 */
package app.alterel.cleaner.supercleaner.actions.oneclicksettings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import java.util.ArrayList;
import java.util.HashMap;

public class OneClickCleanUpSettingsActivity extends Activity {
    private CheckBox cleanCacheBox, endAppsBox, whitelistBox;
    private Button addAppsButton;
    private ListView whitelistView;
    Context context;
    private WhitelistStore settings;
    private ArrayList<String> whitelistPackages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.one_click_clean_up_settings);

    }

    @Override
    public void onResume() {
        super.onResume();
        ViewAnimations.setStatusBarColor(this, getResources().getColor(R.color.purple_dark));

        settings = new WhitelistStore();
        settings.load(this);

        // The add-button listener uses this field to start the app manager, so it is assigned
        // before the listener is attached.
        context = this;

        whitelistPackages = WhitelistStore.loadWhitelist(context);

        cleanCacheBox = (CheckBox) findViewById(R.id.cbCleanCache);
        endAppsBox = (CheckBox) findViewById(R.id.cbEndApps);
        whitelistBox = (CheckBox) findViewById(R.id.cbUseWhitelist);
        whitelistView = (ListView) findViewById(R.id.lvWhitelist);
        addAppsButton = (Button) findViewById(R.id.btnAddMoreApps);

        cleanCacheBox.setChecked(settings.isCleanCache());
        endAppsBox.setChecked(settings.isEndApps());
        whitelistBox.setChecked(settings.isUseWhitelist());

        // start the app manager activity to allow editing the whitelist
        addAppsButton.setOnClickListener(new WhitelistAddClickListener(this));

        // display the whitelist
        whitelistView.setAdapter(new WhitelistAdapter(context, whitelistPackages));
        // Shows the empty-list message only when the adapter has no rows; the adapter turns a null
        // whitelist into an empty list, so that case shows the message too.
        if (whitelistView.getAdapter().getCount() <= 0) {
            findViewById(R.id.tvEmptyList).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tvEmptyList).setVisibility(View.GONE);
        }

        ViewAnimations.setClickAnimation(this, findViewById(R.id.reLaTitle), this);
    }

    @Override
    public void onPause() {
        // Compares each checkbox with its stored value, so save runs only when at least one option
        // changed.
        if (!(cleanCacheBox.isChecked() == settings.isCleanCache()) || !(endAppsBox.isChecked() == settings.isEndApps()) || !(whitelistBox.isChecked() == settings.isUseWhitelist())) {
            // hey, our settings changed, time to update :)
            settings.setCleanCache(cleanCacheBox.isChecked());
            settings.setEndApps(endAppsBox.isChecked());
            settings.setUseWhitelist(whitelistBox.isChecked());
            settings.save(context);
        }
        if (((WhitelistAdapter) whitelistView.getAdapter()).isDirty()) {
            // whitelist changed. we have to be updated
            HashMap<String, Boolean> states = ((WhitelistAdapter) whitelistView.getAdapter()).getCheckedState();
            ArrayList<String> checked = new ArrayList<>();
            // Example: packages [a, b, c] with states {a=false, b=true} save [b, c]; a was toggled
            // off, and c never had a row built.
            for (String pack : whitelistPackages) {
                // A package is kept unless its row was toggled off. Packages whose row was never
                // built have no entry and are kept.
                if (!Boolean.FALSE.equals(states.get(pack))) {
                    Log.d("PO (OCCUSA)", "!= null " + pack);
                    checked.add(pack);
                }
            }
            WhitelistStore.saveWhitelist(checked, context);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // nothing needs to be saved onDestroy
    }
}
