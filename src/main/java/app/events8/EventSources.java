/*
 * Offers two shared instances, told apart by identity because equals is not overridden.
 */
package app.events8;

public final class EventSources
extends EventSourceBase {
  public static final EventSources primary = new EventSources();
  public static final EventSources secondary = new EventSources();
}
