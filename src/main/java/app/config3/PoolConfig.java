/*
 * Bundles an HttpRequest with a DiscountView in final fields and defines one shared
 * ExecutorSettings constant, created once when the class loads.
 */
package app.config3;

import executors.ExecutorSettings;

import requests.HttpRequest;

public final class PoolConfig {
    public static final ExecutorSettings DEFAULT_CONFIG = new ExecutorSettings(4, 0);
    public final HttpRequest executor;
    public final DiscountView settings;

    public PoolConfig(HttpRequest executor, DiscountView settings) {
        this.executor = executor;
        this.settings = settings;
    }
}
