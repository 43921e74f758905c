/*
 * Abstract Action2 base that the screen event singletons in this package extend.
 */
package app.dialog;

import app.events2.Action2;

public abstract class ScreenEvent implements Action2 {
}
