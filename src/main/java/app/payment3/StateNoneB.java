/*
 * Field-less BnplParameter subclass exposing one shared INSTANCE for callers.
 */
package app.payment3;

public final class StateNoneB extends BnplParameter {
    public static final StateNoneB INSTANCE = new StateNoneB();
}
