package app.network.config

/**
 * The body of the `trusted_hosts` answer (`api.TrustedHostsApi`); no caller reads a field of it.
 */
class TrustedHostsNetworkData
