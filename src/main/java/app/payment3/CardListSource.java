/*
 * Marker type for card list sources; ServiceFactory casts provider values to it.
 */
package app.payment3;

public interface CardListSource {
}
