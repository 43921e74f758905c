package app.settings9

/** The user's adult-content setting, which the home feed's and the promos' sources are handed. */
class AdultSettingsRepository
