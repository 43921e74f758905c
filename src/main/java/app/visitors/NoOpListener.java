/*
 * Listener implementation with no members of its own, so it adds no behaviour.
 */
package app.visitors;

import listeners.Listener;

public final class NoOpListener implements Listener {
}
