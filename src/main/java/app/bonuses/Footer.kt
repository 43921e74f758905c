package app.bonuses

import android.os.Parcel
import android.os.Parcelable
import app.benefits.model.ParcelableModelCreator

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
    val CREATOR: Parcelable.Creator<Footer> = ParcelableModelCreator(26)
}
