/*
 * Field-less BnplParameter subclass exposing one shared INSTANCE for callers.
 */
package app.payment3;

public final class StateNoneE extends BnplParameter {
    public static final StateNoneE INSTANCE = new StateNoneE();
}
