package app.network.config

/**
 * The body of the `trusted_hosts` answer (`api.SelteRelApi`); no caller reads a field of it.
 */
class SelteRelNetworkData
