package app.json

/** A reader of JSON values. */
interface JsonSource {
    @Throws(JsonFormatException::class)
    fun nextDouble(): Double
}
