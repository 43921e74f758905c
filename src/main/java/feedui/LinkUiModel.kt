/*
 * Pairs a link value with its LinkType and parcels both as strings, storing the enum by constant
 * name.
 */
package feedui

import android.os.Parcel
import android.os.Parcelable

import app.content.LinkType

data class LinkUiModel(
    val value: String,
    val linkType: LinkType
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(value)
        // The name written here must still match a LinkType constant at read time, or valueOf in
        // the creator throws IllegalArgumentException.
        writeString(linkType.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinkUiModel> {
            override fun createFromParcel(source: Parcel): LinkUiModel = run {
                LinkUiModel(source.readString()!!, LinkType.valueOf(source.readString()!!))
            } as LinkUiModel

            override fun newArray(size: Int) = arrayOfNulls<LinkUiModel>(size)
        }
    }
}
