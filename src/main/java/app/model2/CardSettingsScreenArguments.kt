/*
 * Wraps a CardSettingsType and writes it to a Parcel by its enum name.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

data class CardSettingsScreenArguments(val type: CardSettingsType) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
    }

    override fun toString() = "CardSettingsScreenArguments(type=$type)"

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<*> = ParcelableCreator(kind = 29)
    }

}
