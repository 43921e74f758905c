/*
 * Marker for cart UI events, adding nothing to the Action2 contract.
 */
package cart.ui.state;

import app.events2.Action2;

public interface UiEvent extends Action2 {
}
