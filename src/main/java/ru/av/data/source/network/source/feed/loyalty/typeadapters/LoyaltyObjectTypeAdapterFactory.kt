/*
 * Supplies Gson with a polymorphic adapter for LoyaltyFeedObjectNetworkData. It uses the same
 * setup as the other feed factories: one inner RuntimeTypeAdapterFactory keyed by the
 * "loyaltyType" field name, with all LoyaltyObjectType constants registered.
 */
package ru.av.data.source.network.source.feed.loyalty.typeadapters

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import gsonfactory.RuntimeTypeAdapterFactories
import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.loyalty.feed.LoyaltyObjectType
import ru.av.data.source.network.RuntimeTypeAdapterFactory

class LoyaltyObjectTypeAdapterFactory : TypeAdapterFactory {

    private val typeAdapterFactory: RuntimeTypeAdapterFactory<LoyaltyFeedObjectNetworkData> =
        RuntimeTypeAdapterFactories.createFactory(
            LoyaltyFeedObjectNetworkData::class.java,
            "loyaltyType",
            true,
        ).apply {
            // values() yields every constant in declaration order, so each enum entry becomes a
            // registered subtype.
            registerTypes(*LoyaltyObjectType.values())
        }

    /**
     * Pure delegation: a null return tells Gson to try later factories for types other than the
     * registered hierarchy.
     */
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
        typeAdapterFactory.create(gson, type)
}
