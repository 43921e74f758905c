/*
 * Loaded state of the add-card screen for the Aeroflot card: the card type, the row list, the main
 * button option and the partner link. It is Parcelable, so writeToParcel and CREATOR must handle
 * the same fields in the same order, and every row must itself be Parcelable. Equality and hash
 * cover all four fields, and the list is compared element by element.
 */
package app.addcard

import android.os.Parcel
import android.os.Parcelable
import app.benefits.model.BaseBenefitItem
import loyalty.card.CardType
import app.bonuses.SettingsMainOptionUiModel

public class AeroflotState(
    override val cardType: CardType,
    override val content: List<BaseBenefitItem>,
    override val settingsMainOption: SettingsMainOptionUiModel,
    override val partnerUrl: String?
) : CardAdditionLoadedState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Stored by enum name, so reading back needs a CardType constant of that name, or valueOf
        // throws.
        out.writeString(cardType.name)
        // List is written as its size followed by each item
        out.writeInt(content.size)
        for (item in content) {
            // A row that is not Parcelable throws ClassCastException here.
            out.writeParcelable(item as Parcelable, flags)
        }
        // Written inline with no type marker, so it must be read back directly through
        // SettingsMainOptionUiModel.CREATOR.
        settingsMainOption.writeToParcel(out, flags)
        out.writeString(partnerUrl)

    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        public val CREATOR: Parcelable.Creator<AeroflotState> = object : Parcelable.Creator<AeroflotState> {
            // Reads the fields in the order writeToParcel writes them (the merged creator's branch 7).
            override fun createFromParcel(parcel: Parcel): AeroflotState {
                // A null name fails the !! check with NullPointerException.
                val id = CardType.valueOf(parcel.readString()!!)
                val listSize = parcel.readInt()
                val items = mutableListOf<BaseBenefitItem>()
                var booleanBuffer = 0
                // The counter runs up to listSize, so a size of 0 reads no rows.
                while (booleanBuffer != listSize) {
                    // Rows are loaded with BaseBenefitItem's class loader. A null row fails the !!
                    // check.
                    items.add(parcel.readParcelable(BaseBenefitItem::class.java.classLoader)!!)
                    booleanBuffer++
                }
                val settingsMainOption =
                    SettingsMainOptionUiModel.CREATOR.createFromParcel(parcel)
                val partnerUrl = parcel.readString()
                return AeroflotState(id, items, settingsMainOption, partnerUrl)
            }

            override fun newArray(size: Int) = arrayOfNulls<AeroflotState>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AeroflotState) return false

        if (cardType != other.cardType) return false
        if (content != other.content) return false
        if (settingsMainOption != other.settingsMainOption) return false
        if (partnerUrl != other.partnerUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardType.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + settingsMainOption.hashCode()
        // A null partner link contributes 0 to the hash.
        result = 31 * result + (partnerUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Aeroflot(cardType=$cardType, content=$content, settingsMainOption=$settingsMainOption, partnerUrl=$partnerUrl)"
    }


}
