package loyalty.items

import android.os.Parcelable
import androidx.annotation.StringRes
import app.diff.DiffItem
import app.events2.Action2
import family2.FamilyMember
import kotlinx.parcelize.Parcelize

/** A row of the family members list (the merged adapter's LOYALTY_FAMILY kind). */
sealed class FamilyListItem : DiffItem, Parcelable

/** A section's header: its [title], or the string resource [titleRes] when it has one. */
@Parcelize
data class HeaderUiModel(val title: String, @StringRes val titleRes: Int = 0) : FamilyListItem() {
    constructor(@StringRes titleRes: Int) : this("", titleRes)

    override val diffKey: Any get() = title.ifEmpty { titleRes }
}

/** A member's row; a tap hands the row itself on as the action. [familyMember] is the member it shows, when known. */
@Parcelize
data class FamilyMemberUiModel(val name: String, val details: Details, val familyMember: FamilyMember? = null) : FamilyListItem(), Action2 {
    override val diffKey: Any get() = familyMember?.cardId ?: name

    @Parcelize
    data class Details(val subtitle: String) : Parcelable
}

@Parcelize
data object LoadingUiModel : FamilyListItem() {
    override val diffKey: Any get() = "LoadingUiModel"
}
