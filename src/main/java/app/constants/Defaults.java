/*
 * Holds one shared EventBusKeys instance, built once at class load from the values 26 and 0.
 */
package app.constants;

import app.events.EventBusKeys;

public abstract class Defaults {

    public static final EventBusKeys DEFAULT_DIMENSIONS = new EventBusKeys(26, 0);
}
