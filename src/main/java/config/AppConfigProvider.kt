package config

/**
 * The app's addresses that the screens open: the help pages and the recommendation rules.
 * ConfigDependencies answers them from ApiConfig.
 */
interface AppConfigProvider {
    val helpUrl: String
    val helpSendLetterUrl: String
    val recommendationsUrl: String
    val offlineOrderUrl: String get() = app.config2.ApiConfig.OFFLINE_ORDER_URL
}
