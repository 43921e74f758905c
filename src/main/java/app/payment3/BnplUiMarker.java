/*
 * Empty marker interface with no methods and no supertypes.
 */
package app.payment3;

public interface BnplUiMarker {
}
