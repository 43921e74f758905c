package analytics.debug

import analytics6.DrataViaSource

/**
 * Passes the injected source straight through as a read-only property and holds no other state.
 */
class DrataViaHolder(drataViaEventRepository: DrataViaSource) {
    val drataViaEventRepository: DrataViaSource = drataViaEventRepository
}
