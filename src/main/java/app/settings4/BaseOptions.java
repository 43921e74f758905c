/*
 * Empty abstract base implementing StateParcelable, declaring no members of its own.
 */
package app.settings4;

import app.store3.StateParcelable;

public abstract class BaseOptions implements StateParcelable {
}
