package app.actions;

/**
 * What a CombinedHandler is besides an EventHandler: a target that actions are addressed to.
 */
public interface ActionTarget {
}
