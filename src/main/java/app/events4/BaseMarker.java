/*
 * Abstract Effect implementation with no members; MarkerR extends it.
 */
package app.events4;

import app.module.Effect;

public abstract class BaseMarker implements Effect {
}
