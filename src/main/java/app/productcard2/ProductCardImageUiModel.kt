/*
 * Wraps one product image URL so list diffing can compare it and a Parcel can carry it. The URL is
 * both the diff key and the whole parcel payload: writeToParcel writes one string and the private
 * constructor reads that one string back.
 */
package app.productcard2

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

data class ProductCardImageUiModel (
    val imageUrl: String
): DiffItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductCardImageUiModel> {
            override fun createFromParcel(parcel: Parcel) = ProductCardImageUiModel(parcel = parcel)
            override fun newArray(size: Int) = arrayOfNulls<ProductCardImageUiModel>(size)
        }
    }

    private constructor(
        parcel: Parcel
    ): this(
        imageUrl = parcel.readString()!!
    )

    override val diffKey: Any get() {
        return imageUrl
    }

    /**
     * Every new item is returned as the payload, even an identical one.
     */
    override fun getChangePayload(newItem: DiffItem): Any {
        return newItem
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
    }
}
