package app.rpc

import java.io.Serializable

/** The status of a remote call: one of the seventeen codes, with an optional description. */
class Status(val code: Code, val description: String? = null) : Serializable {

    fun withDescription(description: String?): Status = Status(code, description)

    override fun toString(): String = "Status{code=$code, description=$description}"

    enum class Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE,
        UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED;

        /** The code's number in ASCII digits, as it travels in a header. */
        val asciiBytes: ByteArray get() = ordinal.toString().toByteArray(Charsets.US_ASCII)
    }

    companion object {
        /** One status a code, indexed by the code's number. */
        @JvmField val BY_CODE: List<Status> = Code.values().map { Status(it) }
        @JvmField val OK = BY_CODE[Code.OK.ordinal]
        @JvmField val UNKNOWN = BY_CODE[Code.UNKNOWN.ordinal]
    }
}
