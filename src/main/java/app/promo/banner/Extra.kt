package app.promo.banner

import android.os.Parcel
import android.os.Parcelable

data class Extra(val title: String, val description: String, val fileLink: String?) : BannerType() {

    override fun describeContents(): Int { return 0 }

    /**
     * Write order must match ParcelCreator type 0: title, description, then nullable fileLink.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            writeString(description)
            writeString(fileLink)
        }
    }

    companion object {
        /**
         * The unchecked cast is needed because ParcelCreator is a Creator<Any>.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR: Parcelable.Creator<Extra> = ParcelCreator(0) as Parcelable.Creator<Extra>
    }
}
