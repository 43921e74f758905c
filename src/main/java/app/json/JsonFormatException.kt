package app.json

import java.io.IOException

/** Thrown when JSON is not of the expected form. */
class JsonFormatException(message: String) : IOException(message)
