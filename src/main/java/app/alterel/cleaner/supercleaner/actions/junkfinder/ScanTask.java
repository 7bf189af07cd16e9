package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;

/**
 * Background Scanning Task used by JunkFinderActivity to execute the search for files to delete.
 * Updates the progress text through progress updates.
 */
public final class ScanTask extends AsyncTask {
    TextView progressText;
	final JunkFinderActivity activity;
    /**
     * Constructor to create the task for the given activity.
     * @param activity The activity that started this task.
     */
    public ScanTask(JunkFinderActivity activity) {
        super();
        this.activity = activity;
        // Looked up in the constructor, so the task must be created after the activity's layout is
        // set.
        progressText = (TextView) activity.findViewById(R.id.tvProgressUpdate);
    }

    /**
     * Called to start searching the installed applications for junk files.
     * @see JunkFilter
     * @param params Nothing, do not pass anything.
     * @return Always returns null.
     */
    @Override
    protected Object doInBackground(Object... params) {

        // Run the scan using the JunkFilter
        activity.junkItems = JunkFilter.scan(activity, activity.installedPackages,
                JunkFinderActivity.getSelectedStoragePaths(activity), this);
        return null;
    }

    /**
     * Called once the task is finished. Hides progress bar and refreshes the file list.
     * @param result Result of the task. Always null in this case.
     */
    @Override
    protected void onPostExecute(Object result) {
        // refreshList runs before showResults, so the results open already filled.
        activity.progressBar.setVisibility(View.GONE);
        activity.refreshList();
        JunkFinderActivity.showResults(activity);
    }

    /**
     * Called to display the current progress. Updates the progress text.
     * @param values Progress in an array of ScanProgress (should always contain only 1 entry).
     */
    @Override
    protected void onProgressUpdate(Object[] values) {

        // The cast holds only because reportProgress always publishes a ScanProgress array.
        ScanProgress[] progress = (ScanProgress[]) values;

        // Show how many files were already scanned and found
        super.onProgressUpdate(progress);
        // Phase 0 means files are still being scanned; any other phase shows the closing message.
        if (progress[0].phase == 0) {
            progressText.setText(progress[0].filesScanned + " " + activity.getString(R.string.files_scanned)
                    + "\n" + progress[0].filesFound + " " + activity.getString(R.string.files_found));
        }
        // Mark that the scan was done and it now updating the GUI.
        else {
            progressText.setText(activity.getString(R.string.almost_done));
        }
    }

    /**
     * Called when the task is executed. Makes progress bar visible.
     */
    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
    }

    /**
     * Method to report progress from a foreign thread. Will trigger an progress update with the given
     * ScanProgress.
     * This is used by JunkFilter during the searching process.
     *
     * @param progress the current progress in a ScanProgress object.
     */
    public void reportProgress(ScanProgress progress) {
        // Can be called from the scanning thread; publishProgress delivers the update on the UI
        // thread.
        publishProgress(new ScanProgress[]{progress});
    }
}
