/*
 * Contract for a chain step: it gives the Marker to go to next and an int order.
 */
package app.navigation2;

import app.settings3.Marker;

public interface ChainAction {
    Marker getNextStep();

    int getOrder();
}
