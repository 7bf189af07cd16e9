package app.alterel.cleaner.supercleaner.history;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

/**
 * The lifetime totals the dashboard and the result panels show, kept in dataDir/stats.s. Every
 * save rewrites the file, whose age ReminderService reads. The constructor loads the file.
 */
public final class StatsStore {
    /** User actions after which the like dialog is offered once. */
    private static final long RECOMMEND_AFTER_ACTIONS = 5;

    private final File file;
    private final Properties values = new Properties();

    public StatsStore(Context context) {
        file = new File(context.getApplicationInfo().dataDir, "stats.s");
        // Loads at once, so the getters are valid straight after construction.
        refresh();
    }

    /** Reads the file again. */
    public void refresh() {
        // The values are cleared first, so keys no longer in the file do not linger.
        values.clear();
        if (!file.exists()) {
            // With no file, every getter returns 0, or null for the first clean date.
            return;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            values.load(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the file. A user action also counts one more action at the current time, sets the
     * first clean date once and, after RECOMMEND_AFTER_ACTIONS actions, marks the like dialog as
     * due (recommend state 2) unless it was already shown (state 1).
     */
    public void save(boolean userAction) {
        if (userAction) {
            long now = System.currentTimeMillis();
            set("actionCount", getActionCount() + 1);
            set("lastActionTime", now);
            // 0 means not yet set, so only the first user action stores a date.
            if (get("firstCleanDate") == 0) {
                set("firstCleanDate", now);
            }
            // Only state 0 moves on, so once the state is 2 or 1 this never sets it again.
            if (getRecommendState() == 0 && getActionCount() >= RECOMMEND_AFTER_ACTIONS) {
                setRecommendState(2);
                setRecommendPending(true);
            }
        }
        try {
            // FileOutputStream truncates, so the whole file is rewritten even when nothing
            // changed.
            FileOutputStream out = new FileOutputStream(file);
            values.store(out, null);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private long get(String key) {
        // A missing key reads as 0. A value that is not a whole number makes parseLong throw.
        return Long.parseLong(values.getProperty(key, "0"));
    }

    private void set(String key, long value) {
        values.setProperty(key, Long.toString(value));
    }

    /** Bytes freed by all cleans. */
    public long getTotalFreedMemory() {
        return get("totalFreedMemory");
    }

    public void setTotalFreedMemory(long bytes) {
        set("totalFreedMemory", bytes);
    }

    public long getClosedAppsCount() {
        return get("closedAppsCount");
    }

    public void setClosedAppsCount(long count) {
        set("closedAppsCount", count);
    }

    /** Auto clean-up runs. */
    public long getRunCount() {
        return get("runCount");
    }

    public void setRunCount(long count) {
        set("runCount", count);
    }

    /** Milliseconds the schedulers ran. */
    public long getTotalTime() {
        return get("totalTime");
    }

    public void setTotalTime(long millis) {
        set("totalTime", millis);
    }

    /** The best free-RAM percentage after a clean ("highest RAM ever"). */
    public int getBestPosition() {
        // Stored as a long and cast back to int.
        return (int) get("bestPosition");
    }

    public void setBestPosition(int percent) {
        set("bestPosition", percent);
    }

    public void setHighestRamFlag(boolean flag) {
        set("highestRamFlag", flag ? 1 : 0);
    }

    public long getDeletedMegabytes() {
        return get("deletedMegabytes");
    }

    public void setDeletedMegabytes(long megabytes) {
        set("deletedMegabytes", megabytes);
    }

    public long getLastChargedTime() {
        return get("lastChargedTime");
    }

    public void setLastChargedTime(long time) {
        set("lastChargedTime", time);
    }

    /** The time of the first user action, or null before it. */
    public Date getFirstCleanDate() {
        // The stored 0 stands for no date yet and is turned into null.
        return get("firstCleanDate") == 0 ? null : new Date(get("firstCleanDate"));
    }

    public long getActionCount() {
        return get("actionCount");
    }

    public long getLastActionTime() {
        return get("lastActionTime");
    }

    /** One point for each user action. */
    public int getScore() {
        // The long count is cast to int.
        return (int) getActionCount();
    }

    /** 0: not yet due, 2: the like dialog is due, 1: it was shown. */
    public long getRecommendState() {
        return get("recommendState");
    }

    public void setRecommendState(long state) {
        set("recommendState", state);
    }

    public void setRecommendPending(boolean pending) {
        set("recommendPending", pending ? 1 : 0);
    }
}
