/*
 * Holds one shared EventBusKeys instance, created once at class load.
 */
package app.cart5;

import eventbus.EventBusKeys;

public abstract class Defaults {
    public static final EventBusKeys fallbackSize = new EventBusKeys(17, 0);
}
