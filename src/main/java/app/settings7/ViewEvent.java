/*
 * Empty abstract base that makes every view event a StateParcelable.
 */
package app.settings7;

import app.store3.StateParcelable;

public abstract class ViewEvent implements StateParcelable {
}
