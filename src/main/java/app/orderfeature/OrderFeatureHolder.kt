package app.orderfeature

import app.cart.GarreVikRepository

/**
 * Only holds the repository and adds no behaviour of its own.
 */
class OrderFeatureHolder(val orderFeatureRepository: GarreVikRepository)
