/*
 * Abstract base that makes subclasses StateParcelable without adding members of its own.
 */
package app.events8;

import app.store3.StateParcelable;

public abstract class EventFlagBase
implements StateParcelable {}
