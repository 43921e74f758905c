package settings

/**
 * The user's settings (subscriptions, theme) as the server keeps them.
 */
interface SettingsRepository
