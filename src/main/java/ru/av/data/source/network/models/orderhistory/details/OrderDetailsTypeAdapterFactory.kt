/*
 * Gson factory for order details that hands each create call, unchanged, to a factory built for
 * OrderDetailsNetworkData on the "type" key with every OrderDetailsSubtype registered.
 */
package ru.av.data.source.network.models.orderhistory.details

import app.db.DefaultValues
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class OrderDetailsTypeAdapterFactory : TypeAdapterFactory {

    private val typeAdapterFactory =
        DefaultValues.createTypeAdapterFactory(OrderDetailsNetworkData::class.java, "type", false)
            .apply {
                registerSubtypes(*OrderDetailsSubtype.values())
            }

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? = typeAdapterFactory.create(gson, type)
}
