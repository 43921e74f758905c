package app.notifications

/**
 * The push token of this device as the server knows it (registered after sign-in, dropped at log out).
 */
interface NotificationTokenRepository
