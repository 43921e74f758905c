package app.rpc

/** The decompressors that a stream may use. */
interface DecoderRegistry
