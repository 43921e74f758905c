package app.punchcard.presentation

import android.os.Parcel
import android.os.Parcelable
import app.family.invitation.MultiParcelCreator

/**
 * Error state for a failed details load; RETRY_CLICKED reloads only from this state.
 */
data class DataLoadingError(val error: Throwable): DrareNoState(), Parcelable {
    companion object {

@JvmField
        val CREATOR = MultiParcelCreator(19)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the error is written, so its cause chain must be serializable or writing throws.
        dest.writeSerializable(this.error);
    }
}
