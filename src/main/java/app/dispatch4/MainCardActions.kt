package app.dispatch4

import android.os.Parcel
import app.events2.Action2
import app.parcelable.ParcelableCreator
import app.store3.StateParcelable

/** What the main card pick screen sends its view model ([MainCardViewModel.handle]). */
sealed interface MainCardAction : Action2

/** The screen's clicks: the two cards' radios, the choose button, the alert's confirm and close. */
enum class AdditionalOptionUiModel : MainCardAction {
    CLOSE_CLICK,
    PERSONAL_CARD_CLICK,
    CHOOSE_CLICK,
    FAMILY_CARD_CLICK,
    CONFIRM_SELECTION,
}

/** The switch that sends the own card's bonuses over to the family card. */
data class DiscountView(val enabled: Boolean) : MainCardAction

/** The main card pick's state: loading ([InitialMainCardState]) or the cards to pick from ([ShowModelAction]). */
sealed class NavigationButtonToDuplicateProductUiModel : StateParcelable

/** Loading: before the cards are shown and while the choice is being sent. */
object InitialMainCardState : NavigationButtonToDuplicateProductUiModel() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(0)

    @JvmField
    val CREATOR = ParcelableCreator.create { parcel -> parcel.readInt(); InitialMainCardState }
}
