/*
 * Wraps one id string as a parcelable value object whose string value is that id, writing and
 * reading back just that string.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject

data class AuthBlockUiModel(val id: String) : BaseValueObject() {

    override fun stringValue(): String = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthBlockUiModel> = object : Parcelable.Creator<AuthBlockUiModel> {
            // Reads the single string written by writeToParcel; the !! throws if that slot held
            // null.
            override fun createFromParcel(parcel: Parcel): AuthBlockUiModel = AuthBlockUiModel(parcel.readString()!!)

            override fun newArray(size: Int): Array<AuthBlockUiModel?> = arrayOfNulls(size)
        }
    }
}
