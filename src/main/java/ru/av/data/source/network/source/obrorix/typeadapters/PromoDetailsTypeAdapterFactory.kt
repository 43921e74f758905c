/*
 * Supplies Gson with a polymorphic adapter for BaseDetails. It registers every PromoDetailsType
 * constant on an inner RuntimeTypeAdapterFactory that uses the "loyaltyType" field name, and
 * forwards each create call to that factory.
 */
package ru.av.data.source.network.source.obrorix.typeadapters

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import gsonfactory.RuntimeTypeAdapterFactories
import app.content.network.BaseDetails
import app.content.network.PromoDetailsType
import ru.av.data.source.network.RuntimeTypeAdapterFactory

class PromoDetailsTypeAdapterFactory : TypeAdapterFactory {

    private val typeAdapterFactory: RuntimeTypeAdapterFactory<BaseDetails> =
        RuntimeTypeAdapterFactories.createFactory(
            BaseDetails::class.java,
            "loyaltyType",
            true,
        ).apply {
            // Registering all enum constants keeps the subtype list in step with PromoDetailsType.
            registerTypes(*PromoDetailsType.values())
        }

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
        typeAdapterFactory.create(gson, type)
}
