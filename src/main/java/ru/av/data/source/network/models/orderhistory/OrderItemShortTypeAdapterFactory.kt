/*
 * Gson factory for order summaries that forwards every create call to a factory built for
 * OrderShortNetworkData on the "type" key. All OrderChannel constants are registered as its
 * subtypes once, at construction.
 */
package ru.av.data.source.network.models.orderhistory

import app.db.DefaultValues
import app.order.summary.OrderChannel
import app.order.summary.OrderShortNetworkData
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class OrderItemShortTypeAdapterFactory : TypeAdapterFactory {

    private val typeAdapterFactory =
        DefaultValues.createTypeAdapterFactory(OrderShortNetworkData::class.java, "type", false)
            .apply {
                registerSubtypes(*OrderChannel.values())
            }

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? = typeAdapterFactory.create(gson, type)
}
