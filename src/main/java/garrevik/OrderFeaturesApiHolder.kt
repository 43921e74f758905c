/*
 * Holds a CartOrderFeatureApi instance as its single public property.
 */
package garrevik

import api.CartOrderFeatureApi

class OrderFeaturesApiHolder(
    val orderFeaturesApi: CartOrderFeatureApi,
)
