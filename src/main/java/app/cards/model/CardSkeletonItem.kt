package app.cards.model

import app.bonuses.BaseParcelableItem
import kotlinx.parcelize.Parcelize

/** The partner card carousel's placeholder while the cards load (the cards screen's first state). */
@Parcelize
data object CardSkeletonItem : BaseParcelableItem() {
    override val diffKey: Any get() = "CardSkeletonItem"
}
