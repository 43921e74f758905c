/*
 * A list item carrying only a URL, written and read as a single string.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable

data class OfdButton(val ofdUrl: String) : BaseUiModel() {

    /**
     * The key is a class-name constant, so any two OfdButton items have the same key whatever
     * their URL.
     */
    override val diffKey: Any get() {
        return OfdButton::class.java.simpleName
    }
    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(ofdUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OfdButton> = object : Parcelable.Creator<OfdButton> {
            override fun createFromParcel(`in`: Parcel): OfdButton = run {
                val ofdLink = `in`.readString();
                // Throws NullPointerException if the stored URL was null.
                OfdButton(ofdLink!!)
            }
            override fun newArray(size: Int) = arrayOfNulls<OfdButton>(size)
        }
    }
}
