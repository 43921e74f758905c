/*
 * Abstract subtype of BaseAction that adds no members of its own.
 */
package app.events4;

public abstract class AbstractMarker extends BaseAction {
}
