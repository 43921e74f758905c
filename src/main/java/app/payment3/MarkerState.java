/*
 * Empty interface declaring no methods; implementing it only adds a type.
 */
package app.payment3;

public interface MarkerState {
}
