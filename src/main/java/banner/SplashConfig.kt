package banner

import android.os.Parcel
import android.os.Parcelable
import app.content.Validity
import ui.model.UiModelCreator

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
        val CREATOR: Parcelable.Creator<SplashConfig> =
                UiModelCreator(20) as Parcelable.Creator<SplashConfig>
    }
}
