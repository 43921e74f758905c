package bottomsheet

/** Closes the sheet or dialog that shows a screen; the screen calls it once its answer is given. */
fun interface DismissHandler {
    fun dismiss()

    /** The answer that closes the sheet goes with it; the plain handler only closes. */
    fun dismiss(item: Any?) = dismiss()
}
