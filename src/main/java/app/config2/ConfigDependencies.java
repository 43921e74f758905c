package app.config2;

import appconfig.AppConfigProvider;

public final class ConfigDependencies implements AppConfigProvider {
    public static final ConfigDependencies INSTANCE = new ConfigDependencies();
    public static final NotificationData DEFAULT_FIRST = new NotificationData();
    /**
     * Built once at class load and shared by every caller of these defaults.
     */
    public static final ApiConfig DEFAULT_SECOND = new ApiConfig();
}
