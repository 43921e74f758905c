package app.common2

/** Writes a Report. */
class ReportEncoder {
    companion object {
        @JvmField val INSTANCE = ReportEncoder()
    }
}
