package app.module;

/**
 * A one-off effect that a view model sends to its screen (navigation, a message, a dialog).
 */
public interface Effect {
}
