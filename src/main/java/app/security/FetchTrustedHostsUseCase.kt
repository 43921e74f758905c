package app.security

/**
 * The security check that the splash's graph hands to its view model; its [repository] is the start-up chain's last
 * step (`ScreenLoadFunction`'s step 2 reads it as `prefetchUseCase`), none while the tree holds no repository for it.
 */
class FetchTrustedHostsUseCase(val repository: Any? = null)
