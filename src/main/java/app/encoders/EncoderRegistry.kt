package app.encoders

import app.encoding.EncoderConfig

/** Keeps the encoder of each type. */
interface EncoderRegistry : EncoderConfig {
    fun registerEncoder(type: Class<*>, encoder: Any): EncoderRegistry
}
