package app.rpc

/** The compression of a stream's messages. */
interface Codec
