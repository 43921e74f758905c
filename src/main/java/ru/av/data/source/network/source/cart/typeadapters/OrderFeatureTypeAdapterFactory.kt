/*
 * Gives Gson polymorphic deserialization of OrderFeatureNetworkData: the JSON field named type
 * selects the subtype, and the wrapped runtime factory does all the work through create.
 */
package ru.av.data.source.network.source.cart.typeadapters

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import ru.av.data.source.network.RuntimeTypeAdapterFactory
import ru.OrderFeatureNetworkData
import ru.OrderFeatureType
import app.db.DefaultValues

class OrderFeatureTypeAdapterFactory: TypeAdapterFactory {
    val runtimeTypeAdapterFactory: RuntimeTypeAdapterFactory<OrderFeatureNetworkData>

    init {
        // Every OrderFeatureType constant is passed to registerSubtypes during construction, so
        // the registered set follows the enum's values.
        runtimeTypeAdapterFactory = DefaultValues.createTypeAdapterFactory(
            baseType = OrderFeatureNetworkData::class.java,
            typeFieldName = "type",
            listeningSubtypes = true
        )
            .apply { registerSubtypes(*OrderFeatureType.values()) }
    }

    /**
     * This returns the wrapped factory's result unchanged, and a null result tells Gson to look
     * for another factory for this type.
     */
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
        runtimeTypeAdapterFactory.create(gson, type)
}
