package app.alterel.cleaner.supercleaner.utils;

import android.content.Context;

import app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler.Schedule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The schedules, kept in id order as one serialized list in dataDir/schedulers.s.
 */
public final class SchedulerStore {

    private static File file(Context context) {
        return new File(context.getApplicationInfo().dataDir + "/schedulers.s");
    }

    /** Never null; empty when nothing is stored or the file cannot be read. */
    @SuppressWarnings("unchecked")
    public static ArrayList<Schedule> loadSchedulers(Context context) {
        File file = file(context);
        // With no file there is nothing stored, so the list is empty.
        if (!file.exists()) return new ArrayList<Schedule>();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ArrayList<Schedule>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<Schedule>();
        }
    }

    /** Replaces the stored schedule with the same id, or inserts it at its place by id. */
    public static void saveSchedule(Context context, Schedule schedule) {
        ArrayList<Schedule> schedules = loadSchedulers(context);
        int i = 0;
        while (i < schedules.size() && schedules.get(i).getId() < schedule.getId()) i++;
        if (i < schedules.size() && schedules.get(i).getId() == schedule.getId()) schedules.set(i, schedule);
        else schedules.add(i, schedule);

        // The whole list is written again on every save.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context)))) {
            out.writeObject(schedules);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** True when some schedule is switched on. */
    public static boolean hasActiveTask(Context context) {
        // Each call reads the file again.
        for (Schedule s : loadSchedulers(context)) {
            if (s.isEnabled()) return true;
        }
        return false;
    }

    /** True when some schedule is between its start and stop run. */
    public static boolean hasPausedTask(Context context) {
        for (Schedule s : loadSchedulers(context)) {
            if (s.isRunning()) return true;
        }
        return false;
    }
}
