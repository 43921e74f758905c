/*
 * Singleton AppConfigProvider that answers the help, send-letter and recommendations URL getters
 * from one ApiConfig, and the offline-order URL from ApiConfig's constant.
 */
package app.config2;

import config.AppConfigProvider;

public final class ConfigDependencies implements AppConfigProvider {
    public static final ConfigDependencies INSTANCE = new ConfigDependencies();
    public static final NotificationData DEFAULT_FIRST = new NotificationData();
    /**
     * Built once when the class initializes, so the URLs these getters return stay fixed for the
     * life of the class.
     */
    public static final ApiConfig DEFAULT_SECOND = new ApiConfig();

    @Override
    public String getHelpUrl() {
        return DEFAULT_SECOND.helpUrl;
    }

    @Override
    public String getHelpSendLetterUrl() {
        return DEFAULT_SECOND.helpSendLetterUrl;
    }

    @Override
    public String getRecommendationsUrl() {
        return DEFAULT_SECOND.recommendationsUrl;
    }

    @Override
    public String getOfflineOrderUrl() {
        return ApiConfig.OFFLINE_ORDER_URL;
    }
}
