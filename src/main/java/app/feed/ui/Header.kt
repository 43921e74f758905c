package app.feed.ui

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.common3.OptimizedImage
import app.offers.parcel.ModelCreator

data class Header(
    val text: CharSequence?,
    val textColor: Int,
    val image: OptimizedImage?,
    val backgroundColor: Int,
    val deepLink: String?) : BaseDiffableItem() {

    /**
     * Every Header shares one stable id, so a list sees any two headers as the same item and
     * compares only their content.
     */
    override val diffKey: Any get() {
        return Header::class.java
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // TextUtils keeps CharSequence styling, and a null text round-trips as null.
        TextUtils.writeToParcel(this.text, out, flags)
        out.writeInt(this.textColor)
        out.writeSerializable(this.image)
        out.writeInt(this.backgroundColor)
        out.writeString(this.deepLink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Header> =
            ModelCreator(3)
    }
}
