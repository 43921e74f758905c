/*
 * Three distinct shared ItemHolder instances, B through D, told apart by identity.
 */
package app.payment3;

public final class PendingState extends ItemHolder {
    public static final PendingState instanceB = new PendingState();
    public static final PendingState instanceC = new PendingState();
    public static final PendingState instanceD = new PendingState();
}
