package app.alterel.cleaner.supercleaner.events;

/**
 * A listener that {@link EventBus} subscribers implement
 * to receive dispatched events.
 */

public interface EventListener {
    /**
     * Handles an event. This can be an event from any class.
     */
    public abstract void handle(Object event);
}
