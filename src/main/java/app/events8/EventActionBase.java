/*
 * Abstract base that makes its subclasses usable as an Effect, adding no members.
 */
package app.events8;

import app.module.Effect;

public abstract class EventActionBase
implements Effect {}
