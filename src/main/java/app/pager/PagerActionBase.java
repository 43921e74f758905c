/*
 * Empty abstract base that makes all its subclasses StateParcelable.
 */
package app.pager;

import app.store3.StateParcelable;

public abstract class PagerActionBase implements StateParcelable {
}
