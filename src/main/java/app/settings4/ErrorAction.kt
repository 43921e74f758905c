package app.settings4

import android.os.Parcel
import android.os.Parcelable
import app.cart.item.ItemCreator

/**
 * The message may be null.
 */
data class ErrorAction(val message: String?) : BaseOptions() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The only field written; writeString also accepts null.
        out.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Error(message=$message)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorAction> = ItemCreator(9)
    }
}
