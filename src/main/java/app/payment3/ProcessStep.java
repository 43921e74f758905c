/*
 * Three distinct ProcessStepMarker constants, TOUCH, APPEARED and DISAPPEARED, with equality by
 * identity.
 */
package app.payment3;

public final class ProcessStep implements ProcessStepMarker {
    public static final ProcessStep TOUCH = new ProcessStep();
    public static final ProcessStep APPEARED = new ProcessStep();
    public static final ProcessStep DISAPPEARED = new ProcessStep();
}
