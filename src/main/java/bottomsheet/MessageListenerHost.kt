package bottomsheet

/** A screen shown in a sheet: the sheet hands it the handler that closes it. */
interface MessageListenerHost {
    fun setDismissListener(handler: DismissHandler) = attach(handler)

    fun attach(listener: DismissHandler?) = Unit
}
