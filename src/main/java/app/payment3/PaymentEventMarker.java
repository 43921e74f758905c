/*
 * Empty marker interface declaring no members.
 */
package app.payment3;

public interface PaymentEventMarker {
}
