/*
 * Makes Gson deserialize CartPromoNetworkData polymorphically: a runtime type adapter factory
 * picks the concrete subtype from the JSON field named type, and this class passes every create
 * call through to it.
 */
package ru.av.data.source.network.models.settings.promo

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import cart.promo.CartPromoNetworkData
import cart.promo.CartPromoType
import ru.av.data.source.network.RuntimeTypeAdapterFactory
import app.db.DefaultValues

class CartPromoTypeAdapterFactory: TypeAdapterFactory {
    val runtimeTypeAdapterFactory: RuntimeTypeAdapterFactory<CartPromoNetworkData>

    init {
        // Subtypes come from CartPromoType.subtypes and are registered once here in init, so the
        // registered set is fixed for this factory's lifetime.
        runtimeTypeAdapterFactory = DefaultValues.createTypeAdapterFactory(
            baseType = CartPromoNetworkData::class.java,
            typeFieldName = "type",
            listeningSubtypes = true
        )
            .apply { registerSubtypes(*CartPromoType.subtypes.toTypedArray()) }
    }

    /**
     * This returns whatever the runtime factory returns. Under the TypeAdapterFactory contract,
     * null means this factory does not handle the requested type.
     */
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
        runtimeTypeAdapterFactory.create(gson, type)
}
