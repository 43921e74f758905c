package app.offer

import app.diff.DiffItem

/** An offer shown in a list: a row keyed by the offer's id. */
interface OfferUiModel : DiffItem {
    val id: String

    override val diffKey: Any
        get() = id
}
