/*
 * Common base for the tab types, typing them all as Action2.
 */
package app.carousel2;

import app.events2.Action2;

public abstract class TabItem implements Action2 {
}
