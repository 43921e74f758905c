/*
 * List item holding an error message, parcelled as a single string.
 */
package app.product3

import android.os.Parcel
import android.os.Parcelable

data class ErrorUiModel(val description: String) : UiItem() {

    /**
     * Every error shares the class-name key, so a new description is seen as changed content of
     * the same item rather than a new item.
     */
    override val diffKey: Any get() = ErrorUiModel::class.java.simpleName

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null string in the parcel throws at !!.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
    }

    override fun toString(): String = "Error(description=$description)"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ErrorUiModel> = object : Parcelable.Creator<ErrorUiModel> {
            override fun createFromParcel(parcel: Parcel): ErrorUiModel = ErrorUiModel(parcel)

            override fun newArray(size: Int): Array<ErrorUiModel?> = arrayOfNulls(size)
        }
    }
}
