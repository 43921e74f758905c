/*
 * Error variant of LoyaltyFeedState that parcels four Int resource ids: title, message, icon and
 * action text. writeToParcel writes them in constructor order, and CREATOR reads them back by
 * position in that same order, so adding or reordering a field means changing both together.
 */
package app.loyalty9

import android.os.Parcel
import android.os.Parcelable

data class LoyaltyErrorState(
    val titleRes: Int,
    val messageRes: Int,
    val iconRes: Int,
    val actionTextRes: Int,
) : LoyaltyFeedState() {

    override fun describeContents(): Int = 0

    /**
     * Logs under the label Error rather than under the class name.
     */
    override fun toString(): String =
        "Error(titleRes=$titleRes, messageRes=$messageRes, iconRes=$iconRes, actionTextRes=$actionTextRes)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(titleRes)
        out.writeInt(messageRes)
        out.writeInt(iconRes)
        out.writeInt(actionTextRes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyErrorState> =
            object : Parcelable.Creator<LoyaltyErrorState> {
            override fun createFromParcel(parcel: Parcel): LoyaltyErrorState {
                return LoyaltyErrorState(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<LoyaltyErrorState?> = arrayOfNulls(size)
        }
    }
}
