/*
 * Holds three static handler slots for the scheduler screens and passes every dispatched event to
 * each in slot order: settings view, manager activity, then edit activity. dispatch calls handle
 * on all three slots, so each setter must have run before the first dispatch. A repeated setter
 * call replaces the earlier handler.
 */
package app.alterel.cleaner.supercleaner.events;

import app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler.SchedulerEditActivity;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler.SchedulerManagerActivity;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler.SchedulerSettingsView;

/**
 * Fires an event to each of the registered scheduler handlers.
 */

public final class EventDispatcher {

    private static EventHandler[] handlers = new EventHandler[3];

    public static void dispatch(Object event) {
        for(EventHandler h : handlers) {
            h.handle(event);
        }
    }

    public static void setSchedulerHandler(SchedulerSettingsView handler) {
        handlers[0] = handler;
    }

    public static void setManagerActivity(SchedulerManagerActivity activity) {
        handlers[1] = activity;
    }

    public static void setEditActivity(SchedulerEditActivity activity) {
        handlers[2] = activity;
    }

}
