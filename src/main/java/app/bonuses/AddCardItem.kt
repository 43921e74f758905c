package app.bonuses

import kotlinx.parcelize.Parcelize

/** The cards carousel's last item: the partner card's placeholder with its add button (PartnerCardPlaceholderView). */
@Parcelize
data object AddCardItem : BaseParcelableItem() {
    override val diffKey: Any get() = "AddCardItem"
}
