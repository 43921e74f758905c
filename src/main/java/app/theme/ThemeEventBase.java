/*
 * Abstract StateParcelable base with no members of its own.
 */
package app.theme;

import app.store3.StateParcelable;

public abstract class ThemeEventBase
implements StateParcelable {
}
