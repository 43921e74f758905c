package app.product2;

import eventbus.EventBusKeys;

public abstract class CartConstants {
    public static final EventBusKeys defaultConfig = new EventBusKeys(21, 0);
}
