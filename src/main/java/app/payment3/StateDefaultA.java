/*
 * Field-less AuthStepBase subclass exposing one shared INSTANCE for callers.
 */
package app.payment3;

public final class StateDefaultA extends AuthStepBase {
    public static final StateDefaultA INSTANCE = new StateDefaultA();
}
