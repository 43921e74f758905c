/*
 * Parcelable splash setting made of a URL and a Validity. The URL is written as a string, then the
 * Validity through Java serialization. CREATOR reads them back in that same order, and a null URL
 * throws NullPointerException.
 */
package banner

import android.os.Parcel
import android.os.Parcelable
import app.content.Validity

data class SplashConfig(val url: String, val validity: Validity): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeSerializable(validity)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SplashConfig> {
            // The cast throws ClassCastException when the serialized object is not a Validity.
            override fun createFromParcel(parcel: Parcel) =
                SplashConfig(parcel.readString()!!, parcel.readSerializable() as Validity)

            override fun newArray(size: Int): Array<SplashConfig?> = arrayOfNulls(size)
        }
    }
}
