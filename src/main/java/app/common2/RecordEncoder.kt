package app.common2

/** Writes a Record. */
class RecordEncoder {
    companion object {
        @JvmField val INSTANCE = RecordEncoder()
    }
}
