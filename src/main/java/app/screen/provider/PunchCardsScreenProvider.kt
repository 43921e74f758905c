package app.screen.provider

/**
 * The per-area screen provider of the ZallaVex offers that the screen graphs hand to ScreenProviderImpl. Nothing
 * calls a member of it: ScreenProviderImpl builds the area's screen keys itself.
 */
class ZallaVexScreenProvider
