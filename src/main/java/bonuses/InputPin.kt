/*
 * Exchange-alert entry with two resource ids and an optional URL, written into a Parcel in
 * declaration order. Equality, hashing and toString include all three fields, so two pins that
 * differ only in URL are not equal.
 */
package bonuses

import android.os.Parcel
import android.os.Parcelable

import app.bonuses.ParcelFactory

internal class InputPin(override val descriptionTextRes: Int, override val drawableRes: Int, val partnerLkUrl: String?) : ExchangeAlertItem() {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InputPin> = ParcelFactory(11)

        internal const val TAG = "InputPin"
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputPin) return false

        if (descriptionTextRes != other.descriptionTextRes) return false
        if (drawableRes != other.drawableRes) return false
        if (partnerLkUrl != other.partnerLkUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = descriptionTextRes
        result = 31 * result + drawableRes
        // A null URL contributes 0: ids 2 and 5 with no URL give (31*2+5)*31 = 2077.
        result = 31 * result + (partnerLkUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "$TAG(" +
                "descriptionTextRes=$descriptionTextRes, drawableRes=$drawableRes, partnerLkUrl=$partnerLkUrl" +
                ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(descriptionTextRes)
        out.writeInt(drawableRes)
        // writeString accepts null, so the URL needs no presence flag here, unlike the nullable
        // ints in InputItem.
        out.writeString(partnerLkUrl)
    }
}
