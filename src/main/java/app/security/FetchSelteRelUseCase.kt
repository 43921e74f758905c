package app.security

/** The security check that the splash's graph hands to its view model; the view model calls none of it. */
class FetchSelteRelUseCase
