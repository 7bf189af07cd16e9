package app.alterel.cleaner.supercleaner.events;

/**
 * A handler that {@link EventDispatcher} subscribers implement
 * to receive dispatched events.
 */

public interface EventHandler {
    /**
     * Handles an event. This can be an event from any class.
     */
    public abstract void handle(Object event);
}
