/*
 * Marker for cart UI effects, adding nothing to the StateParcelable contract.
 */
package cart.ui.state;

import app.store3.StateParcelable;

public interface UiEffect extends StateParcelable {
}
