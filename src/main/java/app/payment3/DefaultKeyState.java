/*
 * Two separate MarkerState instances, instanceA and instanceB, distinguishable only by identity.
 */
package app.payment3;

public final class DefaultKeyState implements MarkerState {
    public static final DefaultKeyState instanceA = new DefaultKeyState();
    public static final DefaultKeyState instanceB = new DefaultKeyState();
}
