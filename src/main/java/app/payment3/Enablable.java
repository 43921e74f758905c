/*
 * Interface for objects that report an on or off state through isEnabled.
 */
package app.payment3;

public interface Enablable {
    boolean isEnabled();
}
