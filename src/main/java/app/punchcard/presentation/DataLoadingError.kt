/*
 * State for a failed details load that carries its error, parcelled by writing the Throwable as a
 * Serializable and casting it back on read.
 */
package app.punchcard.presentation

import android.os.Parcel
import android.os.Parcelable

data class DataLoadingError(val error: Throwable): PunchCardDetailsState(), Parcelable {
    companion object {

@JvmField
        val CREATOR = object : Parcelable.Creator<DataLoadingError> {
            override fun createFromParcel(parcel: Parcel): DataLoadingError = run {
                // Reading must mirror writeToParcel, which writes only the error.
                DataLoadingError(parcel.readSerializable() as Throwable)
            } as DataLoadingError

            override fun newArray(size: Int) = arrayOfNulls<DataLoadingError>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this.error);
    }
}
