/*
 * Field-less BnplParameter subclass exposing one shared INSTANCE for callers.
 */
package app.payment3;

public final class StateNoneC extends BnplParameter {
    public static final StateNoneC INSTANCE = new StateNoneC();
}
