/*
 * Shows installed packages that request boot-completed or wake-lock permissions as a checklist and
 * saves the checked ones. Each onResume builds a new store, loads the saved startup list and makes
 * a new PackageListAdapter over it. PackageCheckListener then edits that list in place as rows are
 * ticked. onPause writes the adapter's list to autostartlist.txt in the app data directory, one
 * package name per line, and saves the end-everything flag.
 */
package app.alterel.cleaner.supercleaner.actions.autostartmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class AutoStartManagerActivity extends Activity {

    /**
     * Package-private so ShowAllCheckListener can change the filter and set the adapter on the
     * list again.
     */
    PackageListAdapter adapter;
    ListView listView;
    private CheckBox showAllBox;
    private CheckBox endEverythingBox;
    private Context context;
    private WhitelistStore settings;
    private ArrayList<String> startupList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.autostart_manager);
        context = this;
    }

    @Override
    public void onResume() {
        super.onResume();

        settings = new WhitelistStore();
        settings.load(context);

        startupList = WhitelistStore.loadStartupList(this);
        listView = (ListView) findViewById(R.id.lvAutoStart);
        showAllBox = (CheckBox) findViewById(R.id.cbShowAllApps);
        endEverythingBox = (CheckBox) findViewById(R.id.cbEndEverything);
        adapter = new PackageListAdapter(this, startupList);
        // The adapter starts out showing only user packages, so the box's current state is applied
        // right away to match what the user sees.
        adapter.setShowAll(showAllBox.isChecked());
        listView.setAdapter(adapter);

        showAllBox.setOnCheckedChangeListener(new ShowAllCheckListener(this));
        // The box reflects the stored flag, and onPause compares against it to decide whether a
        // save is needed.
        endEverythingBox.setChecked(settings.isEndEverything());

        ViewAnimations.setClickAnimation(this, findViewById(R.id.reLaTitle), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is the same list object that PackageCheckListener edits, so it holds every tick and
        // untick made on this screen.
        startupList = adapter.getSelectedPackages();

        // Write to text file
        // The file is rewritten in full: FileWriter without append truncates it, so unchecked
        // packages drop out.
        File file = new File(this.getApplicationInfo().dataDir + "/autostartlist.txt");

        FileWriter fileWriter;
        try {
            // The parent directories are created first because createNewFile fails when the
            // directory is missing.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            fileWriter = new FileWriter(file);
            BufferedWriter out = new BufferedWriter(fileWriter);
            for (String s : startupList) {
                out.write(s);
                out.newLine();
                out.flush();
            }
            out.close();

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The store is written only when the box differs from the loaded value, so leaving the
        // screen unchanged writes nothing.
        if (settings.isEndEverything() != endEverythingBox.isChecked()) {
            settings.setEndEverything(endEverythingBox.isChecked());
            settings.save(context);
        }
    }
}
