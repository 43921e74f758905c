package app.converter

import app.json.JsonFormatException
import app.json.JsonSource

/** Reads a JSON number as a Float, multiplied by the scale. */
object JsonValueReader {
    @JvmStatic
    @Throws(JsonFormatException::class)
    fun read(reader: JsonSource, scale: Float): Any = reader.nextDouble().toFloat() * scale
}
