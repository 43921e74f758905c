/*
 * Field-less AuthStepBase subclass exposing one shared INSTANCE for callers.
 */
package app.payment3;

public final class StateDefaultB extends AuthStepBase {
    public static final StateDefaultB INSTANCE = new StateDefaultB();
}
