package app.loyalty3

/** The details of one loyalty object (an offer, coupon, quest, game...) as its details screen shows them. */
abstract class ContentDetails {

    abstract val id: String

    /** The products block the details carry (their products carousel), if any. */
    open val action: Action2? get() = null
}
