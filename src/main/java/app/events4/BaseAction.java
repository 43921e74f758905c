/*
 * Abstract Action2 base with no members, extended by this package's actions.
 */
package app.events4;

import app.events2.Action2;

public abstract class BaseAction implements Action2 {
}
