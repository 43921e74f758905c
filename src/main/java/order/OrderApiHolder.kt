/*
 * Holds an OrderApi instance and exposes it as a read-only property.
 */
package order

import api.OrderApi

class OrderApiHolder(val orderApi: OrderApi)
