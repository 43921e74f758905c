package app.events2;

public interface EventHandler {
    void handle(Action2 action);
}
