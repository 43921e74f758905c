package app.credentials

/** The holder of the app's service credentials. */
interface AppCredentials
