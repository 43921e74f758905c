/*
 * Loaded state of the add-card screen for the Vkusomania card, built by CardAddConsumer with the
 * PLASTIC card type. It holds the type, the rows, the main button option and the partner link. Its
 * parcel layout is the enum name, the row count, each row, the option inline, then the link. The
 * reader must follow that layout exactly. Equality and hash cover all four fields.
 */
package app.addcard

import android.os.Parcel
import android.os.Parcelable
import app.benefits.model.BaseBenefitItem
import loyalty.card.CardType
import app.bonuses.SettingsMainOptionUiModel

public class VkusomaniaState(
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
        // Reading back needs a CardType constant with this name, or valueOf throws.
        out.writeString(cardType.name)
        // List is written as its size followed by each item
        out.writeInt(content.size)
        for (item in content) {
            // Each row must be Parcelable, or this cast throws ClassCastException.
            out.writeParcelable(item as Parcelable, flags)
        }
        // Written without a type marker, so it must be read directly through
        // SettingsMainOptionUiModel.CREATOR.
        settingsMainOption.writeToParcel(out, flags)
        out.writeString(partnerUrl)

    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        public val CREATOR: Parcelable.Creator<VkusomaniaState> = object : Parcelable.Creator<VkusomaniaState> {
            // Reads the fields in the order writeToParcel writes them (the merged creator's branch 8).
            override fun createFromParcel(parcel: Parcel): VkusomaniaState {
                // A null name fails the !! check.
                val id = CardType.valueOf(parcel.readString()!!)
                val listSize = parcel.readInt()
                val items = mutableListOf<BaseBenefitItem>()
                var booleanBuffer = 0
                // Reads exactly listSize rows. A size of 0 leaves the list empty.
                while (booleanBuffer != listSize) {
                    // Rows are loaded with BaseBenefitItem's class loader, and a null row fails
                    // the !! check.
                    items.add(parcel.readParcelable(BaseBenefitItem::class.java.classLoader)!!)
                    booleanBuffer++
                }
                val settingsMainOption =
                    SettingsMainOptionUiModel.CREATOR.createFromParcel(parcel)
                val partnerUrl = parcel.readString()
                return VkusomaniaState(id, items, settingsMainOption, partnerUrl)
            }

            override fun newArray(size: Int) = arrayOfNulls<VkusomaniaState>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkusomaniaState) return false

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
        // A null link adds 0 to the hash.
        result = 31 * result + (partnerUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Vkusomania(cardType=$cardType, content=$content, settingsMainOption=$settingsMainOption, partnerUrl=$partnerUrl)"
    }


}
