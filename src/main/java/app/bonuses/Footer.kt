package app.bonuses

import android.os.Parcel
import android.os.Parcelable

data object Footer : BaseParcelableItem() {
    /**
     * Uses the Java simple name without an orEmpty fallback.
     */
    override val diffKey: Any get() = Footer::class.java.simpleName
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The object holds no state, so a placeholder int is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<Footer> {
            override fun createFromParcel(parcel: Parcel): Footer = run {
                parcel.readInt()
                Footer
            } as Footer

            override fun newArray(size: Int) = arrayOfNulls<Footer>(size)
        }
}

/** The same model under the name its other users give it. */
typealias FooterItem = Footer
