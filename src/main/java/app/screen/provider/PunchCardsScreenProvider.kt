package app.screen.provider

/**
 * The per-area screen provider of the PunchCards offers that the screen graphs hand to ScreenProviderImpl. Nothing
 * calls a member of it: ScreenProviderImpl builds the area's screen keys itself.
 */
class PunchCardsScreenProvider
