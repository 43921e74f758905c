package app.handler

/** Takes the values handed to it (GeneralUtils.bindValue). */
fun interface Handler2 {
    fun update(value: Any?)
}
