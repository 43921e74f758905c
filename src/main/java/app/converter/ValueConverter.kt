package app.converter

import app.json.JsonFormatException
import app.json.JsonSource

/** Reads a value from JSON, scaled. */
interface ValueConverter {
    @Throws(JsonFormatException::class)
    fun convert(reader: JsonSource, scale: Float): Any
}
