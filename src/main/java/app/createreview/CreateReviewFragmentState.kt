/*
 * Form state of the review screen, written to and read back from a Parcel by hand so it can be
 * saved and restored.
 */
package app.createreview

import android.os.Parcel
import android.os.Parcelable
import app.store3.StateParcelable

data class CreateReviewFragmentState(
    val rating: Int,
    val comment: String,
    val isSendButtonEnabled: Boolean,
    val isLoading: Boolean,
) : StateParcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order that createFromParcel reads back in the same order;
     * booleans go as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(rating)
        out.writeString(comment)
        out.writeInt(if (isSendButtonEnabled) 1 else 0)
        out.writeInt(if (isLoading) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CreateReviewFragmentState> {
        override fun createFromParcel(parcel: Parcel): CreateReviewFragmentState {
            // Any int other than 1 reads back as false.
            return CreateReviewFragmentState(
                rating = parcel.readInt(),
                comment = parcel.readString()!!,
                isSendButtonEnabled = parcel.readInt() == 1,
                isLoading = parcel.readInt() == 1,
            )
        }

        override fun newArray(size: Int): Array<CreateReviewFragmentState?> {
            return arrayOfNulls(size)
        }
    }


}
