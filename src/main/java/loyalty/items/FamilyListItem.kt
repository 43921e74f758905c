package loyalty.items

import app.diff.DiffItem
import app.events2.Action2

/** A row of the family members list (the merged adapter's LOYALTY_FAMILY kind). */
sealed class FamilyListItem : DiffItem

data class HeaderUiModel(val title: String) : FamilyListItem() {
    override val diffKey: Any get() = title
}

/** A member's row; a tap hands the row itself on as the action. */
data class FamilyMemberUiModel(val name: String, val details: Details) : FamilyListItem(), Action2 {
    override val diffKey: Any get() = name

    data class Details(val subtitle: String)
}

data object LoadingUiModel : FamilyListItem() {
    override val diffKey: Any get() = "LoadingUiModel"
}
