package app.common2

/** Writes a RecordList. */
class RecordListEncoder {
    companion object {
        @JvmField val INSTANCE = RecordListEncoder()
    }
}
