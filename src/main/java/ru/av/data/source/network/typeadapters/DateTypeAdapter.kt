/*
 * Converts java.util.Date to and from JSON strings. Writing always uses one format. Reading tries
 * each read format in the order given and takes the first one that parses.
 */
package ru.av.data.source.network.typeadapters

import com.google.gson.TypeAdapter
import java.text.DateFormat
import java.util.Date
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Кастомный типадаптер для работы с датами.
 */
class DateTypeAdapter(
    private val writeDateFormat: DateFormat,
    vararg readDateFormat: DateFormat
) : TypeAdapter<Date?>() {

    /**
     * The order follows the constructor arguments, which sets priority. With no read formats,
     * every string reads as null.
     */
    private val readDateFormats: List<DateFormat> = listOf(*readDateFormat)

    override fun write(out: JsonWriter?, value: Date?) {
        // A null date goes through JsonWriter.value(String?), which writes a JSON null. A null
        // writer writes nothing.
        out?.value(value?.let { writeDateFormat.format(it) })
    }

    override fun read(`in`: JsonReader?): Date? {
        // A JSON null, number or object is not a STRING. It goes to the else branch, where it is
        // consumed and read as null.
        val date = if (`in`?.peek() == JsonToken.STRING) {
            val date = `in`.nextString()
            // Первый формат, который смог разобрать строку
            readDateFormats.firstNotNullOfOrNull { format ->
                runCatching { format.parse(date) }.getOrNull()
            }
        } else {
            // Skipping is needed to advance the reader past the unwanted token. Otherwise the next
            // read would see it again.
            `in`?.skipValue()
            null
        }
        return date
    }
}
