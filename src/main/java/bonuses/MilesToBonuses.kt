/*
 * Same shape as BonusesToMiles but a separate type: two resource ids written into a Parcel, with
 * equality, hashing and toString built from them. Because equals checks the exact type, an
 * instance never equals a BonusesToMiles holding the same ids.
 */
package bonuses

import android.os.Parcel
import android.os.Parcelable

import app.bonuses.ParcelFactory

internal class MilesToBonuses (override val descriptionTextRes: Int, override val drawableRes: Int) : ExchangeAlertItem() {
    companion object {
        /**
         * Android reads this field by name to recreate instances from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<MilesToBonuses> = ParcelFactory(12)

        internal const val TAG = "MilesToBonuses"
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MilesToBonuses) return false

        if (descriptionTextRes != other.descriptionTextRes) return false
        if (drawableRes != other.drawableRes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = descriptionTextRes
        result = 31 * result + drawableRes
        return result
    }

    override fun toString(): String {
        return "$TAG(" +
                "descriptionTextRes=$descriptionTextRes, drawableRes=$drawableRes" +
                ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(descriptionTextRes)
        out.writeInt(drawableRes)
    }
}
