/*
 * Carries an order's bonus amount with its icon, colours, hint and validity for checkout, and
 * writes it to and rebuilds it from a Parcel. equals, hashCode and toString cover all six fields.
 * Through UiModelBase, equals decides whether a diffed item's contents changed. diffKey is the
 * class name, so any two instances count as the same item.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

class BonusesForOrderUiModel(
    @JvmField
    val amount: Long,
    @JvmField
    val iconBonusRes: Int,
    @JvmField
    val labelBonusColor: Int,
    @JvmField
    val textColor: Int,
    @JvmField
    val hint: String?,
    @JvmField
    val isValid: Boolean
) : UiModelBase(), Parcelable {

    override val diffKey: Any
        get() = BonusesForOrderUiModel::class.java.simpleName

    override fun describeContents(): Int {
        return 0
    }

    override
    fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BonusesForOrderUiModel) {
            return false
        }
        val otherItem: BonusesForOrderUiModel = other
        return if (this.amount != otherItem.amount) {
            false
        } else if (this.iconBonusRes != otherItem.iconBonusRes) {
            false
        } else if (this.labelBonusColor != otherItem.labelBonusColor) {
            false
        } else if (this.textColor != otherItem.textColor) {
            false
        } else if (this.hint != otherItem.hint) {
            false
        } else {
            this.isValid == otherItem.isValid
        }
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31, a null hint as 0 and isValid as 1 or 0; for
        // example, amount 5 with every other field 0, null or false gives 5 × 31^5 = 143145755.
        return ((((amount.hashCode() * 31 + iconBonusRes.hashCode()) * 31 +
                labelBonusColor.hashCode()) * 31 +
                textColor.hashCode()) * 31 +
                (hint?.hashCode() ?: 0)) * 31 +
                (if (isValid) 1 else 0)
    }

    override fun toString(): String {
        return "BonusesForOrderUiModel(amount=" + this.amount + ", iconBonusRes=" + this.iconBonusRes + ", labelBonusColor=" + this.labelBonusColor + ", textColor=" + this.textColor + ", hint=" + this.hint + ", isValid=" + this.isValid + ")"
    }

    /**
     * Field order here must match the reads in CREATOR exactly; the Boolean goes as an int, and
     * writeString carries a null hint without a separate flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.amount)
        out.writeInt(this.iconBonusRes)
        out.writeInt(this.labelBonusColor)
        out.writeInt(this.textColor)
        out.writeString(this.hint)
        out.writeInt(if (this.isValid) 1 else 0)
    }

    companion object {
        /**
         * Rebuilds the model by reading fields back in the order writeToParcel wrote them; any
         * nonzero final int reads as true.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BonusesForOrderUiModel> = ParcelableCreator.create { source ->
            BonusesForOrderUiModel(
                source.readLong(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.readInt() != 0,
            )
        }
    }
}
