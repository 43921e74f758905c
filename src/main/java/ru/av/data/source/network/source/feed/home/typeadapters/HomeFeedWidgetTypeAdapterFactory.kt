/*
 * Supplies Gson with a polymorphic adapter for WidgetNetworkData. It builds one
 * RuntimeTypeAdapterFactory for that base class with the "loyaltyType" field name and registers
 * every LoyaltyType constant on it, then hands each create call straight to it.
 */
package ru.av.data.source.network.source.feed.home.typeadapters

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import gsonfactory.RuntimeTypeAdapterFactories
import app.loyalty.widget.LoyaltyType
import app.loyalty.widget.WidgetNetworkData
import ru.av.data.source.network.RuntimeTypeAdapterFactory

class HomeFeedWidgetTypeAdapterFactory : TypeAdapterFactory {

    private val typeAdapterFactory: RuntimeTypeAdapterFactory<WidgetNetworkData> =
        RuntimeTypeAdapterFactories.createFactory(
            WidgetNetworkData::class.java,
            "loyaltyType",
            true,
        ).apply {
            // Spreading entries into a vararg registers every constant in declaration order, so a
            // constant added to LoyaltyType is picked up with no change here.
            registerTypes(*LoyaltyType.entries.toTypedArray())
        }

    /**
     * When the inner factory returns null, Gson takes that to mean this factory does not handle
     * the type.
     */
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
        typeAdapterFactory.create(gson, type)
}
