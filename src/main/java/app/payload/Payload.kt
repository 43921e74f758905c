package app.payload

/** A source whose present value can be read (GeneralUtils.bindValue hands it to a Handler2). */
fun interface Payload {
    fun current(): Any?
}
