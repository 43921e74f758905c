/*
 * Empty abstract base that makes every UI action an Action2.
 */
package app.settings7;

import app.events2.Action2;

public abstract class UiAction implements Action2 {
}
