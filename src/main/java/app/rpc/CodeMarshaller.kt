package app.rpc

import java.io.Serializable

/** Writes a status code to header bytes and reads it back. */
interface CodeMarshaller {
    fun toBytes(value: Serializable?): ByteArray
    fun parseBytes(bytes: ByteArray): Any
}
