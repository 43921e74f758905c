/*
 * Empty marker interface; implementing it adds no methods.
 */
package app.settings3;

public interface Marker {
}
