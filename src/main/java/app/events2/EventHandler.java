package app.events2;

public interface EventHandler {
    void handle(Action2 action);

    /** Hands an action on, as handle does (the toolbars' callers use this name). */
    default void processAction(Action2 action) {
        handle(action);
    }
}
