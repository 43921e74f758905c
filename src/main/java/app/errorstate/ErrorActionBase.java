/*
 * Empty abstract base that makes all its subclasses StateParcelable.
 */
package app.errorstate;

import app.store3.StateParcelable;

public abstract class ErrorActionBase implements StateParcelable {
}
