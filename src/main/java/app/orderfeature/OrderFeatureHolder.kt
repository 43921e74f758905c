/*
 * Holds an OrderFeaturesRepository reference, exposed as a public read-only property.
 */
package app.orderfeature

import app.cart.OrderFeaturesRepository

class OrderFeatureHolder(val orderFeatureRepository: OrderFeaturesRepository)
