package app.payment3

/** A text that a payment screen shows. */
open class UiText(private val raw: String) {
    override fun toString(): String = raw
}

/** An error's or a card's text. */
typealias ErrorDescription = UiText
