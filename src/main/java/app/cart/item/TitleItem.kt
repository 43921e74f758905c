/*
 * A cart title row, keyed for diffing by differentiableId and parceled as two strings, title first
 * and then the id. CREATOR reads them back in that order.
 */
package app.cart.item

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

data class TitleItem(
    val title: String,
    val differentiableId: String
) : BaseItem(), Parcelable {

    override val diffKey: Any get() = differentiableId

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        out.writeString(this.differentiableId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TitleItem> = ParcelableCreator.create { source ->
            TitleItem(source.readString()!!, source.readString()!!)
        }
    }
}
