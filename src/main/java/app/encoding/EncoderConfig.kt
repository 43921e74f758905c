package app.encoding

/** Where encoders are set up. */
interface EncoderConfig
