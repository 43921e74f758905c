package app.core.config

/** The app's addresses that the screens open. */
typealias AppConfigProvider = config.AppConfigProvider

/** The holder of the app's service credentials. */
typealias AppCredentialsProvider = app.credentials.AppCredentials
