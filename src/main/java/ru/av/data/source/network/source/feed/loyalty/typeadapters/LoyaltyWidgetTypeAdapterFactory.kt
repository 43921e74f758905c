/*
 * Supplies Gson with a polymorphic adapter for the widgets WidgetNetworkData. It is imported under
 * an alias so it cannot clash with the home-feed class of the same name. The inner
 * RuntimeTypeAdapterFactory uses the "loyaltyType" field name and registers all LoyaltyWidgetType
 * constants.
 */
package ru.av.data.source.network.source.feed.loyalty.typeadapters

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import gsonfactory.RuntimeTypeAdapterFactories
import app.loyalty.widgets.WidgetNetworkData as LoyaltyWidgetNetworkData
import app.loyalty.widgets.LoyaltyWidgetType
import ru.av.data.source.network.RuntimeTypeAdapterFactory

class LoyaltyWidgetTypeAdapterFactory : TypeAdapterFactory {

    private val typeAdapterFactory: RuntimeTypeAdapterFactory<LoyaltyWidgetNetworkData> =
        RuntimeTypeAdapterFactories.createFactory(
            LoyaltyWidgetNetworkData::class.java,
            "loyaltyType",
            true,
        ).apply {
            // Each LoyaltyWidgetType constant is passed in, so the set of subtypes follows the
            // enum exactly.
            registerTypes(*LoyaltyWidgetType.values())
        }

    /**
     * Pure delegation to the single inner factory, which is created once per instance of this
     * class.
     */
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
        typeAdapterFactory.create(gson, type)
}
