/*
 * Singleton AppCredentials that holds a default SberPaySandboxConfig and a FeatureLogger, both
 * created when the class loads.
 */
package app.config2;

import logging.FeatureLogger;

import app.credentials.AppCredentials;

public final class ConfigServices implements AppCredentials {
    public static final ConfigServices INSTANCE = new ConfigServices();
    public static final SberPaySandboxConfig DEFAULT_FIRST = new SberPaySandboxConfig();
    public static final FeatureLogger DEFAULT_SECOND = new FeatureLogger();
}
