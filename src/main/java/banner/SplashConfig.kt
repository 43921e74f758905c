package banner

import android.os.Parcel
import android.os.Parcelable
import app.content.Validity

data class SplashConfig(val url: String, val validity: Validity): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Parcel order is url, then validity, which is written with Java serialization; reading must
     * follow this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeSerializable(validity)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SplashConfig> {
            override fun createFromParcel(parcel: Parcel): SplashConfig = run {
                val preToken: String? = parcel.readString()
                // The cast throws ClassCastException when the serialized object is not a Validity;
                // a null passes through.
                val preExp: Validity? = parcel.readSerializable() as Validity?
                SplashConfig(preToken!!, preExp!!)
            } as SplashConfig

            override fun newArray(size: Int) = arrayOfNulls<SplashConfig>(size)
        }
    }
}
