/*
 * Pairs a SplashConfig with a file name so both can go into a Parcel together. writeToParcel
 * writes the config's own fields first and the file name after. createFromParcel mirrors that,
 * reading the config through SplashConfig.CREATOR before the string, so changing either order
 * breaks restoring.
 */
package banner

import android.os.Parcel
import android.os.Parcelable

data class PersistentSplashConfig(val config: SplashConfig, val filename: String): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        config.writeToParcel(out, flags)
        out.writeString(filename)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<PersistentSplashConfig> {
            // If the file name read back is null, the !! check throws NullPointerException.
            override fun createFromParcel(parcel: Parcel): PersistentSplashConfig = run {
                val config: SplashConfig? = SplashConfig.CREATOR.createFromParcel(parcel)
                val startScreenId: String? = parcel.readString()
                PersistentSplashConfig(config!!, startScreenId!!)
            } as PersistentSplashConfig

            override fun newArray(size: Int) = arrayOfNulls<PersistentSplashConfig>(size)
        }
    }
}
