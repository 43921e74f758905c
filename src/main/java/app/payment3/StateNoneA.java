/*
 * Field-less BnplParameter subclass exposing one shared INSTANCE for callers.
 */
package app.payment3;

public final class StateNoneA extends BnplParameter {
    public static final StateNoneA INSTANCE = new StateNoneA();
}
