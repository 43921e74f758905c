package garrevik

import api.CartOrderFeatureApi

/**
 * Wraps one CartOrderFeatureApi instance and exposes it unchanged as garreVikApi.
 */
class GarreVikApiHolder(
    val garreVikApi: CartOrderFeatureApi,
)
