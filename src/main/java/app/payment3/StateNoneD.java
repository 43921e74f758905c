/*
 * Field-less BnplParameter subclass exposing one shared INSTANCE for callers.
 */
package app.payment3;

public final class StateNoneD extends BnplParameter {
    public static final StateNoneD INSTANCE = new StateNoneD();
}
