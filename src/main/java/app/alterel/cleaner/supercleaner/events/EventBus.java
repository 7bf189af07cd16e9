/*
 * Holds two fixed listener slots: slot 0 for the memory status panel and slot 1 for the dashboard
 * controller. dispatch passes each event to slot 0 and then slot 1, skipping empty slots. Calling
 * a setter again replaces the earlier handler.
 */
package app.alterel.cleaner.supercleaner.events;

import app.alterel.cleaner.supercleaner.main.dashboard.DashboardController;
import app.alterel.cleaner.supercleaner.main.dashboard.MemoryStatusPanel;

/**
 * Forwards dispatched events to the registered handlers.
 */

public final class EventBus {

    private static EventListener[] handlers = new EventListener[2];

    public static void dispatch(Object event) {
        if (handlers[0] != null) handlers[0].handle(event);
        if (handlers[1] != null) handlers[1].handle(event);
    }

    public static void setMainHandler(MemoryStatusPanel handler) {
        handlers[0] = handler;
    }

    public static void setSecondaryHandler(DashboardController handler) {
        handlers[1] = handler;
    }

}
