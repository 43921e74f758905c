/*
 * Abstract base for keyboard effects, adding nothing to the Effect contract.
 */
package app.search;

import app.module.Effect;

public abstract class KeyboardEvent implements Effect {
}
