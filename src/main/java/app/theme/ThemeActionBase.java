/*
 * Common Action2 supertype for the theme actions in this package, adding no members.
 */
package app.theme;

import app.events2.Action2;

public abstract class ThemeActionBase
implements Action2 {
}
