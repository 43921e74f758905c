/*
 * Parcelable state for the cards screen: a background colour, two nullable level tags, a loyalty
 * status model, two lists of Parcelable rows with a partner position between them, a title,
 * saveToGpayVisibility and a navigation bar model. writeToParcel and the CREATOR must walk the
 * fields in the same order, since nothing in the parcel names them. Each list is stored as an int
 * count followed by that many nested parcelables, and the reader uses the count to rebuild the
 * list.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable
import app.navigation5.NavigationBarUiModel
import app.loyalty.model.LoyaltyStatusViewUiModel
import app.util.CodecUtils

data class CardsFragmentUiModel(
    val backgroundColor: Int,
    val currentLevelTag: String?,
    val selectedLoyaltyLevelTag: String?,
    val loyaltyStatusUiModel: LoyaltyStatusViewUiModel,
    val partnerCards: List<Parcelable>,
    val partnerCardsPosition: Int,
    val settingsContent: List<Parcelable>,
    val title: Int,
    val saveToGpayVisibility: Int,
    val navigationBarViewUiModel: NavigationBarUiModel
) : Parcelable {
    // Without a given position, partnerCardsPosition is -1.
    constructor(
        backgroundColor: Int,
        currentLevelTag: String?,
        selectedLoyaltyLevelTag: String?,
        loyaltyStatusUiModel: LoyaltyStatusViewUiModel,
        partnerCards: List<Parcelable>,
        settingsContent: List<Parcelable>,
        title: Int,
        saveToGpayVisibility: Int,
        navigationBarViewUiModel: NavigationBarUiModel
    ) : this(backgroundColor, currentLevelTag, selectedLoyaltyLevelTag, loyaltyStatusUiModel, partnerCards, -1, settingsContent, title, saveToGpayVisibility, navigationBarViewUiModel)

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(backgroundColor)
        out.writeString(currentLevelTag)
        out.writeString(selectedLoyaltyLevelTag)
        out.writeParcelable(loyaltyStatusUiModel, flags)

        // The reader takes an int count before the items, so this call must put the list size into
        // the parcel before any partner card is written.
        for (partnerCard in CodecUtils.writeListSizeAndIterator(partnerCards, out)) {
            out.writeParcelable(partnerCard, flags)
        }

        // Sits between the two lists; the reader expects it right after the last partner card.
        out.writeInt(partnerCardsPosition)

        // Uses the same count-then-items layout as the partner cards.
        for (setting in CodecUtils.writeListSizeAndIterator(settingsContent, out)) {
            out.writeParcelable(setting, flags)
        }

        out.writeInt(title)
        out.writeInt(saveToGpayVisibility)
        out.writeParcelable(navigationBarViewUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardsFragmentUiModel> {
            override fun createFromParcel(parcel: Parcel): CardsFragmentUiModel = run {
                val backgroundColor = parcel.readInt()
                val currentLevelTag = parcel.readString()
                val selectedLoyaltyLevelTag = parcel.readString()
                val loyaltyStatus =
                    parcel.readParcelable<LoyaltyStatusViewUiModel>(CardsFragmentUiModel::class.java.classLoader)
                val partnerListSize = parcel.readInt()
                val partnerCards = mutableListOf<Parcelable>()
                // Counts items read so far, and the loop ends when it equals the count. A count of
                // 0 reads nothing, and a count of 2 reads exactly two parcelables.
                var booleanBuffer = 0
                while (booleanBuffer != partnerListSize) {
                    // Each item is loaded with this class's loader and must be non-null, or !!
                    // throws.
                    partnerCards.add(parcel.readParcelable<Parcelable>(CardsFragmentUiModel::class.java.classLoader)!!)
                    booleanBuffer++
                }
                val partnerItemPosition = parcel.readInt()
                val loyaltyListSize = parcel.readInt()
                val listItems = mutableListOf<Parcelable>()
                // The counter is reset and reused for the settings list.
                booleanBuffer = 0
                while (booleanBuffer != loyaltyListSize) {
                    listItems.add(parcel.readParcelable<Parcelable>(CardsFragmentUiModel::class.java.classLoader)!!)
                    booleanBuffer++
                }
                // Read in write order: the title first, then saveToGpayVisibility. The local names
                // here differ from the fields they fill.
                val errorLabel = parcel.readInt()
                val addToGoogleWalletStringId = parcel.readInt()
                val navigationBar =
                    parcel.readParcelable<NavigationBarUiModel>(CardsFragmentUiModel::class.java.classLoader)
                // The status and navigation bar reads are nullable and are asserted here, so a
                // parcel holding null for either throws.
                CardsFragmentUiModel(
                    backgroundColor = backgroundColor,
                    currentLevelTag = currentLevelTag,
                    selectedLoyaltyLevelTag = selectedLoyaltyLevelTag,
                    loyaltyStatusUiModel = loyaltyStatus!!,
                    partnerCards = partnerCards,
                    partnerCardsPosition = partnerItemPosition,
                    settingsContent = listItems,
                    title = errorLabel,
                    saveToGpayVisibility = addToGoogleWalletStringId,
                    navigationBarViewUiModel = navigationBar!!,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CardsFragmentUiModel>(size)
        }
    }
}
