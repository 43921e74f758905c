package app.events2;

/**
 * The handler that view holders and views hand their actions to; the callers name its one call
 * handle, processAction, process or accept.
 */
public interface ActionProcessor extends EventHandler {
    default void processAction(Action2 action) {
        handle(action);
    }

    default void process(Action2 action) {
        handle(action);
    }

    default void accept(Action2 action) {
        handle(action);
    }
}
