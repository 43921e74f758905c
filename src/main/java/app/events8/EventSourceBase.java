/*
 * Abstract base that gives its subclasses the Action2 type and adds no members.
 */
package app.events8;

import app.events2.Action2;

public abstract class EventSourceBase
implements Action2 {}
