/*
 * Drives the junk finder screen under Robolectric on a tall screen, after opening it from the
 * clean-up hub with eight sized files laid out in external storage. Each test first calls scan(),
 * which drains the AsyncTask work queued in the background list and then steps the main looper.
 * Afterwards the tests read and tap the expandable list by row name through rows(), row() and
 * tap(). Rows are views the list has laid out, so the helpers see only rows that are expanded and
 * on screen. Results are checked in labels, in files on disk, in dialogs and toasts, and in
 * StatsStore.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.CleanUpActivity;
import app.alterel.cleaner.supercleaner.actions.CleanUpActivityTest;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class JunkFinderActivityTest {
    /**
     * AsyncTask jobs collect here instead of running, so a scan starts only when scan() drains the
     * list.
     */
    private final List<Runnable> background = new ArrayList<>();
    private File root;
    private ActivityController<JunkFinderActivity> controller;
    private JunkFinderActivity finder;

    /**
     * Creates or resizes a file under root to exactly size bytes, making parent folders first;
     * setLength sets the length without writing content, so 6 << 20 gives a 6,291,456-byte file
     * cheaply.
     */
    private File file(String path, long size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    @Before
    public void openFromCleanUp() throws Exception {
        // This must come before the hub and the finder open, or their AsyncTasks would run on the
        // default executor instead of queueing in background.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        CleanUpActivity hub = CleanUpActivityTest.openHub();
        root = Environment.getExternalStorageDirectory();
        // The sizes set up what the tests assert: small.bin at 1 MB is never listed, big.bin at 4
        // MB and clip.mp4 at 6 MB belong to the big files group, and the two .db files total 1200
        // bytes.
        file("Android/data/com.example.gone/files/a1.db", 700);
        file("Android/data/com.example.gone/files/b2.db", 500);
        file("Android/data/com.example.gone/left.dat", 1000);
        file("Download/old.log", 2000);
        file("Download/game.apk", 3000);
        file("Download/big.bin", 4 << 20);
        file("Movies/clip.mp4", 6 << 20);
        file("Download/small.bin", 1 << 20);
        // The hub's button starts the finder by intent, and that same intent builds the
        // controller, so the finder starts the way the app launches it.
        hub.findViewById(R.id.btnFindJunkFiles).performClick();
        controller = Robolectric.buildActivity(JunkFinderActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        finder = controller.get();
    }

    /** Runs the scan's background part, then the screen; returns the progress texts it showed. */
    private List<String> scan() {
        // Jobs are removed from the front, so a job queued while another runs is also run, in
        // order.
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        List<String> shown = new ArrayList<>();
        TextView progress = finder.findViewById(R.id.tvProgressUpdate);
        // Stepping one task at a time lets each progress text be sampled between updates; a text
        // counts only while both it and the progress bar are visible.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (progress.getVisibility() == View.VISIBLE && finder.progressBar.getVisibility() == View.VISIBLE) {
                shown.add(progress.getText().toString());
            }
        }
        // A further second of idle time runs the delayed tasks, which isIdle does not wait for.
        idle();
        return shown;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The names on the list's rows, groups and files, top to bottom. */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        // Only rows the list has laid out as child views are read, so a row in a collapsed group
        // or off screen is absent.
        for (int i = 0; i < finder.junkList.getChildCount(); i++) {
            names.add(((TextView) finder.junkList.getChildAt(i).findViewById(R.id.tvFileName)).getText().toString());
        }
        return names;
    }

    private View row(String name) {
        // An unknown name gives index -1, for which getChildAt returns null, so callers then fail
        // with a NullPointerException.
        return finder.junkList.getChildAt(rows().indexOf(name));
    }

    private void tap(View view) {
        view.performClick();
        idle();
    }

    private void tap(int id) {
        tap(finder.findViewById(id));
    }

    private String text(int id) {
        TextView view = finder.findViewById(id);
        // A hidden label reads as an empty string, so tests assert that a label is hidden by
        // comparing with "".
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private void fileAction(String name, int button) {
        // The long press opens the file's action dialog, and the button is then looked up in the
        // latest dialog; each step idles so the click's effects settle.
        row(name).performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    /** The rows sorted: the scan lists files in the file system's order. */
    private List<String> sortedRows() {
        List<String> rows = rows();
        Collections.sort(rows);
        return rows;
    }

    @Test
    public void scanShowsProgressThenFillsTheGroups() {
        List<String> shown = scan();
        // Eight files exist but only seven are found: small.bin at 1 MB is not counted, while
        // clip.mp4 is, even though its group hides it until videos are shown.
        assertTrue(shown.toString(), shown.contains("8 files scanned\n7 files found"));
        assertEquals("Almost done…", shown.get(shown.size() - 1));
        assertEquals(View.GONE, finder.progressBar.getVisibility());
        // Groups start collapsed and appear in this fixed order; the cache group holds a1.db,
        // b2.db and left.dat.
        assertEquals(Arrays.asList("Cache and leftover files", "Temporary and log files", "APK files", "Big files"), rows());
        assertEquals("3 files", ((TextView) row("Cache and leftover files").findViewById(R.id.tvFileInfos)).getText().toString());
        tap(row("Cache and leftover files"));
        tap(row("Temporary and log files"));
        tap(row("APK files"));
        tap(row("Big files"));
        // With every group expanded, the rows show every found file except clip.mp4, so ten names
        // remain; they are sorted because files come in the file system's order.
        assertEquals(Arrays.asList("APK files", "Big files", "Cache and leftover files", "Temporary and log files", "a1.db", "b2.db",
                "big.bin", "game.apk", "left.dat", "old.log"), sortedRows());
    }

    @Test
    public void thresholdAndMediaFiltersRebuildTheList() {
        scan();
        tap(row("Big files"));
        // Spinner position 1 raises the size threshold above big.bin's 4 MB, and a group with no
        // files left disappears from the list.
        finder.sizeSpinner.setSelection(1);
        idle();
        assertFalse(rows().contains("big.bin"));
        assertFalse(rows().contains("Big files"));
        tap(R.id.cbShowVideo);
        tap(row("Big files"));
        assertTrue(rows().contains("clip.mp4"));
        // Back at position 0 both big files show again, while small.bin stays out at 1 MB.
        finder.sizeSpinner.setSelection(0);
        idle();
        assertTrue(rows().containsAll(Arrays.asList("big.bin", "clip.mp4")));
        assertFalse(rows().contains("small.bin"));
        tap(row("big.bin").findViewById(R.id.chkboxFile));
        tap(row("clip.mp4").findViewById(R.id.chkboxFile));
        // The checked total is 4 MB + 6 MB = 10.00 MB.
        assertEquals("Checked files: 10.00 MB", text(R.id.tvCheckedMB));
        // Hiding videos drops clip.mp4 from the list and its 6 MB from the checked total, leaving
        // 4.00 MB.
        tap(R.id.cbShowVideo);
        assertFalse(rows().contains("clip.mp4"));
        assertEquals("Checked files: 4.00 MB", text(R.id.tvCheckedMB));
    }

    @Test
    public void checkedGroupIsDeletedAndTheDeletedMegabytesAreKept() {
        scan();
        tap(row("Big files"));
        // Checking a group's box checks every file row under it.
        tap(row("Big files").findViewById(R.id.chkboxFile));
        assertTrue(((CheckBox) row("big.bin").findViewById(R.id.chkboxFile)).isChecked());
        assertEquals("Checked files: 4.00 MB", text(R.id.tvCheckedMB));

        tap(R.id.btnDeleteCheckedFiles);
        assertEquals("Deleted files: 1 (4.00 MB)", text(R.id.tvDeletedMB));
        // After the delete nothing is checked, so the label is hidden and text() gives "".
        assertEquals("", text(R.id.tvCheckedMB));
        assertFalse(new File(root, "Download/big.bin").exists());
        assertFalse(rows().contains("Big files"));
        // The deleted megabytes reach StatsStore by the time the activity is destroyed; 4 << 20
        // bytes counts as 4.
        controller.pause().stop().destroy();
        assertEquals(4, new StatsStore(finder).getDeletedMegabytes());
    }

    @Test
    public void criticalFilesAreDeletedOnlyAfterTheCaution() {
        scan();
        tap(R.id.cbShowVideo);
        tap(row("Big files"));
        // clip.mp4 lies under Movies, and deleting it raises a Caution dialog first; its negative
        // button keeps the file.
        tap(row("clip.mp4").findViewById(R.id.chkboxFile));
        tap(R.id.btnDeleteCheckedFiles);
        AlertDialog caution = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Caution", shadowOf(caution).getTitle().toString());
        tap(caution.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(new File(root, "Movies/clip.mp4").exists());

        tap(R.id.btnDeleteCheckedFiles);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(new File(root, "Movies/clip.mp4").exists());
        assertEquals("Deleted files: 1 (6.00 MB)", text(R.id.tvDeletedMB));
    }

    @Test
    public void keptFilesNeverComeBackAndHelpRescans() throws Exception {
        scan();
        tap(row("APK files"));
        tap(row("Big files"));
        tap(row("game.apk").findViewById(R.id.chkboxFile));
        tap(row("big.bin").findViewById(R.id.chkboxFile));
        // Whitelisting removes the checked files, and the APK and Big files groups go with them
        // because they become empty.
        tap(R.id.btnAddtoJunkWhitelist);
        assertEquals(Arrays.asList("Cache and leftover files", "Temporary and log files"), rows());
        assertEquals("", text(R.id.tvCheckedMB));

        // new.tmp is created after the first scan, so the rescan must find it; the temporary group
        // then counts old.log and new.tmp.
        file("Download/new.tmp", 10);
        // The help button queues a new scan, which scan() then runs, and the whitelisted files
        // stay out of its results.
        tap(R.id.btnJunkFinderHelp);
        scan();
        assertEquals(Arrays.asList("Cache and leftover files", "Temporary and log files"), rows());
        assertEquals("2 files", ((TextView) row("Temporary and log files").findViewById(R.id.tvFileInfos)).getText().toString());
        // Showing whitelisted files brings big.bin back under Big files.
        tap(R.id.cbShowWhitelist);
        tap(row("Big files"));
        assertEquals(Arrays.asList("Cache and leftover files", "Temporary and log files", "Big files", "big.bin"), rows());
    }

    @Test
    public void longPressActionsOnAFile() throws Exception {
        file("Download/game.v2.apk", 3000);
        scan();
        tap(row("Cache and leftover files"));
        // Check same files on a1.db checks a1.db and b2.db but not left.dat: 700 + 500 = 1200
        // bytes, and 1200 / 1024 shows as 1.17 KB.
        fileAction("a1.db", R.id.btnCheckSameFiles);
        assertEquals(Arrays.asList("a1.db", "b2.db"), checkedRows());
        assertEquals("Checked files: 1.17 KB", text(R.id.tvCheckedMB));
        // a1.db's folder holds only the two .db files, so this changes nothing; left.dat's folder
        // adds only left.dat.
        fileAction("a1.db", R.id.btnCheckAllFilesFromThisFolder);
        assertEquals(Arrays.asList("a1.db", "b2.db"), checkedRows());
        fileAction("left.dat", R.id.btnCheckAllFilesFromThisFolder);
        assertEquals(Arrays.asList("a1.db", "b2.db", "left.dat"), checkedRows());

        tap(row("APK files"));
        // Open with hands the file to the system as an ACTION_VIEW intent on its file URI, typed
        // as an Android package archive.
        fileAction("game.v2.apk", R.id.btnOpenWith);
        Intent open = shadowOf(finder).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(new File(root, "Download/game.v2.apk")), open.getData());
        assertEquals("application/vnd.android.package-archive", open.getType());

        tap(row("Temporary and log files"));
        fileAction("old.log", R.id.btnDeleteThisFile);
        assertFalse(new File(root, "Download/old.log").exists());
        assertFalse(rows().contains("old.log"));
        // A successful delete also closes the action dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFileThatCannotBeDeletedGivesItsToast() {
        scan();
        tap(row("Temporary and log files"));
        // The file is removed behind the finder's back, so both delete paths below fail.
        new File(root, "Download/old.log").delete();
        fileAction("old.log", R.id.btnDeleteThisFile);
        assertEquals("This file could not be deleted.", ShadowToast.getTextOfLatestToast());
        // A failed delete keeps the action dialog open; it is dismissed and the toast record
        // reset, so the next assertion sees only the batch delete's toast.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowToast.reset();

        tap(row("old.log").findViewById(R.id.chkboxFile));
        tap(R.id.btnDeleteCheckedFiles);
        assertEquals("This file could not be deleted.", ShadowToast.getTextOfLatestToast());
        // The failed file is not counted, which leaves zero files and 0.00 B.
        assertEquals("Deleted files: 0 (0.00 B)", text(R.id.tvDeletedMB));
    }

    /**
     * Returns the sorted names of checked rows; group rows carry the same checkbox id, so a
     * checked group would be listed too.
     */
    private List<String> checkedRows() {
        List<String> checked = new ArrayList<>();
        for (String name : sortedRows()) {
            if (((CheckBox) row(name).findViewById(R.id.chkboxFile)).isChecked()) {
                checked.add(name);
            }
        }
        return checked;
    }
}
