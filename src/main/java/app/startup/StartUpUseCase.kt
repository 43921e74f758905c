package app.startup

/**
 * The start-up steps that the splash hands to its view model (config refresh, loyalty sync, regions,
 * prefetch: `ScreenLoadFunction`'s step 2, which comes in with their repositories). The view model
 * calls none of them itself.
 */
class StartUpUseCase
