/*
 * Payment-type enum whose Gson adapter writes the constant name but reads either the display value
 * or the name, so written JSON reads back to the same constant. Any unrecognised or absent string
 * becomes UNDEFINED.
 */
package ru.av.data.source.network.models.orderhistory.details

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

@JsonAdapter(PaymentTypeNetworkData.ValueAdapter::class)
enum class PaymentTypeNetworkData(val value: String) {
    CASH("Cash"),
    CREDIT_CARD("Credit Card"),
    GIFT_CARD("Gift Card"),
    POINTS("Points"),
    GIFT("Gift"),
    MILE_AEROFLOT("Mile Aeroflot"),
    VOICE_AUTHORIZATION("Voice authorization"),
    QR_PAY("QR Pay"),
    AV_PAY("AVPay"),
    UNDEFINED("UNDEFINED");

    companion object {
        /**
         * Both lookups scan all constants with exact, case-sensitive matching and return null when
         * nothing matches.
         */
        fun getByValue(value: String): PaymentTypeNetworkData? = values().find { it.value == value }

        fun getByName(name: String): PaymentTypeNetworkData? = values().find { it.name == name }
    }

    class ValueAdapter : JsonSerializer<PaymentTypeNetworkData>, JsonDeserializer<PaymentTypeNetworkData> {

        override fun serialize(
            src: PaymentTypeNetworkData?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {

            // Writes the name, for example QR_PAY rather than "QR Pay", and a null context gives
            // JsonNull.
            val jsonElement: JsonElement? = context?.serialize(src?.name)

            return jsonElement ?: JsonNull.INSTANCE
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): PaymentTypeNetworkData {
            // The value is tried first, so "Credit Card" matches CREDIT_CARD by value.
            // "CREDIT_CARD" fails that lookup and matches by name, while "Debit" falls through to
            // UNDEFINED.
            return json?.asString?.let { value ->
                getByValue(value) ?: getByName(value)
            } ?: UNDEFINED
        }
    }
}
